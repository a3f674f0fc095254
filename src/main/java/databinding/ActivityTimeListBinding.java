/*
 * Gives many screens and dialogs one holder type for their views. The public constructor takes
 * views the caller already found plus a variant number, and a switch casts them into the fields
 * that variant's layout has. The static inflate methods instead inflate a dialog layout
 * themselves, build through the private constructor and look their views up by id. On both paths
 * one view is often stored under several field names, so a change made through one name shows
 * through the others. Fields outside the chosen path stay null, so a caller reads only the fields
 * its variant or dialog sets.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenmedex.neutral.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityTimeListBinding {
    /**
     * Typed as ViewGroup so any layout root fits; each constructor's cast throws
     * ClassCastException if the root is not a ViewGroup.
     */
    public final ViewGroup rootView;

    /**
     * None of these fields is final, because the inflate methods assign them after construction.
     * This one is a plain View, which variant 26 fills from view4 without a cast.
     */
    public View buttonCancelSelectAll;
    public Button buttonConnect;
    public Button buttonDone;
    public Button buttonNext;
    public Button buttonPicture;
    public ImageButton buttonPower;
    public Button buttonReRelation;
    public Button buttonVideo;
    public Button callJsButton;
    /**
     * Set by inflate from text_cancel and by inflateDateRange from button_cancel, so which view it
     * holds depends on the dialog that built the binding.
     */
    public TextView cancelButton;
    public TextView cancelView;
    /**
     * Comes from the same two sources as cancelButton: text_confirm in inflate, button_confirm in
     * inflateDateRange.
     */
    public TextView confirmButton;
    public TextView confirmView;
    public TextView contentText;
    public TextView dateText;
    public EditText editName;
    public EditText editRemark;
    public DatePicker endDatePicker;
    public RadioButton firstRadio;
    public FrameLayout fragmentContainer;
    public Button getCookieButton;
    public ImageView imageSave;
    public ImageView imageView;
    public ImageView imageViewPower;
    public ListView listView;
    public EditText nameEdit;
    public EditText nameInput;
    public BottomNavigationView navigationView;
    public NumberPicker numberPicker;
    public RadioButton option0;
    public RadioButton option1;
    public RadioButton option2;
    public RadioGroup optionGroup;
    public NumberPicker picker;
    public RadioGroup radioGroup;
    public RecyclerView recyclerView;
    public Button relieveButton;
    public SearchView searchView;
    public RadioButton secondRadio;
    public Button setCookieButton;
    public DatePicker startDatePicker;
    public TextView textCancel;
    public TextView textConfirm;
    public TextView textMessage;
    public TextView textName;
    public TextView textTips;
    public TextView textViewMsg;
    public RadioButton thirdRadio;
    public TextView titleText;
    public TextView titleView;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonPhoto;
    public View buttonSave;
    public View buttonSelectAll;
    public View c;
    public View closeButton;
    public View editText;
    public View f;
    public View firstView;
    public View fourthView;
    public View nameField;
    public View secondView;
    public View serverList;
    public View textDelay;
    public View thirdView;

    /**
     * view1 to view4 mean different things per variant, and the switch decides which. Each cast
     * throws ClassCastException if the caller's view is not of that field's class for the given
     * variant.
     */
    public ActivityTimeListBinding(View rootView, View view1, View view2, View view3, View view4, int variant) {
        this.rootView = (ViewGroup) rootView;
        // Variants with no case here (for example 1, 6 or 30) and the empty cases 5 and 22 fill no
        // field, leaving only rootView set.
        switch (variant) {
            case 4: // activity_ap_connect_hotspot (ActivityAPConnectHotspot)
                buttonConnect = (Button) view1;
                buttonNext = (Button) view2;
                textMessage = (TextView) view3;
                break;
            case 5: // activity_app_config_new_device_v2 (ActivityAppConfigNewDeviceV2)
                break;
            case 7: // activity_app_pet_camera_gallery (ActivityAppPetCameraGallery)
                buttonPicture = (Button) view1;
                buttonVideo = (Button) view2;
                break;
            case 8: // activity_app_settings_guide (ActivityAppSettingsGuide)
                buttonDone = (Button) view1;
                listView = (ListView) view2;
                // serverList is the same ListView under a second name, typed as a plain View.
                serverList = view2;
                searchView = (SearchView) view3;
                break;
            case 9: // activity_config_device_select_device_type (ConfigDeviceSelectDeviceTypeActivity)
                fragmentContainer = (FrameLayout) view1;
                recyclerView = (RecyclerView) view2;
                searchView = (SearchView) view3;
                break;
            case 10: // activity_device_infrared_gateway_kp5c3 (ActivityDeviceInfraredGatewayKP5C3)
                // This layout hands its bottom navigation view in as view3.
                navigationView = (BottomNavigationView) view3;
                break;
            case 11: // activity_device_infrared_ready_learn (ActivityDeviceInfraredReadyLearn)
                buttonNext = (Button) view1;
                imageView = (ImageView) view2;
                textTips = (TextView) view3;
                break;
            case 12: // activity_device_led_k12c1_delay_set (ActivityDeviceLedK12C1DelaySet)
                imageSave = (ImageView) view1;
                numberPicker = (NumberPicker) view2;
                // Stored without a cast, so any view class is accepted, and a caller that needs a
                // TextView must cast it itself.
                textDelay = view3;
                break;
            case 13: // activity_device_plants_set_timer (ActivityDevicePlantsSetTimer)
                // Variants 13 and 18 both expect their list as view3.
                listView = (ListView) view3;
                break;
            case 14: // activity_device_socket_kp8 (ActivityDeviceSocketKP8)
                buttonPower = (ImageButton) view1;
                // The power image button is also exposed as closeButton, so both names reach one
                // view.
                closeButton = view1;
                imageViewPower = (ImageView) view2;
                textViewMsg = (TextView) view3;
                break;
            case 17: // activity_device_thermostat_kp1c6_msg_detail (ActivityDeviceThermostatKP1C6MsgDetail)
                relieveButton = (Button) view1;
                contentText = (TextView) view2;
                dateText = (TextView) view3;
                break;
            case 18: // activity_device_window_and_curtain_k11c1_set_timer (ActivityDeviceWindowAndCurtainK11C1SetTimer)
                listView = (ListView) view3;
                break;
            case 21: // fragment_demo_webview (DemoWebViewFragment)
                callJsButton = (Button) view1;
                getCookieButton = (Button) view2;
                setCookieButton = (Button) view3;
                break;
            case 22: // fragment_kp1c1800_heating_mode (HeatingModeFragment)
                break;
            case 23: // fragment_kp1c1800_relation_device_ready (RelationDeviceReadyFragment)
                // the next button (enabled once ready is checked) and the check box
                firstView = view1;
                // firstView and buttonSave are one object, so enabling it through either name
                // changes both.
                buttonSave = view1;
                secondView = view2;
                break;
            case 24: // fragment_kp1c1800_sub_device (SubDeviceFragment)
                buttonReRelation = (Button) view1;
                // The name text comes in as view4, not view3.
                textName = (TextView) view4;
                break;
            case 25: // fragment_set_password (SetPasswordFragment)
                // All four views are kept uncast and in order, so this variant accepts any view
                // classes.
                firstView = view1;
                secondView = view2;
                thirdView = view3;
                fourthView = view4;
                break;
            case 26: // fragment_share_device_popupwindow_seleted (ShareDeviceFragment)
                // select all and clear, which ShareAllDevicesClickListener swaps
                buttonSelectAll = view3;
                buttonCancelSelectAll = view4;
                break;
            case 27: // fragment_smart (SmartFragment)
                firstView = view1;
                secondView = view2;
                thirdView = view3;
                fourthView = view4;
                // c and f repeat view1 and view4, the same objects as firstView and fourthView.
                c = view1;
                f = view4;
                break;
            // An unknown variant falls through here without error.
            default:
                break;
        }
    }

    /**
     * Called only by the inflate methods below. It sets rootView and leaves every other field null
     * for the method to fill; the cast throws ClassCastException if the inflated root is not a
     * ViewGroup.
     */
    private ActivityTimeListBinding(View rootView) {
        this.rootView = (ViewGroup) rootView;
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_edit_name, the rename dialog.
     */
    public static ActivityTimeListBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back unattached, and the caller
        // must add it to a parent itself.
        View root = inflater.inflate(R.layout.dialog_edit_name, null, false);
        ActivityTimeListBinding binding = new ActivityTimeListBinding(root);
        // Each findViewById result is cast to the field's class when assigned. A missing id gives
        // null, and a view of another class throws ClassCastException.
        binding.titleText = root.findViewById(R.id.text_title);
        binding.editName = root.findViewById(R.id.edit_name);
        // This and the next four lookups return the same edit_name view as editName, so six names
        // point to one EditText; editText and nameField hold it as a plain View.
        binding.editRemark = root.findViewById(R.id.edit_name);
        binding.nameEdit = root.findViewById(R.id.edit_name);
        binding.editText = root.findViewById(R.id.edit_name);
        binding.nameInput = root.findViewById(R.id.edit_name);
        binding.nameField = root.findViewById(R.id.edit_name);
        // textCancel and cancelButton are the same view, as are textConfirm and confirmButton.
        binding.textCancel = root.findViewById(R.id.text_cancel);
        binding.cancelButton = root.findViewById(R.id.text_cancel);
        binding.textConfirm = root.findViewById(R.id.text_confirm);
        binding.confirmButton = root.findViewById(R.id.text_confirm);
        return binding;
    }

    /**
     * Inflates dialog_number_picker, the single number picker dialog.
     */
    public static ActivityTimeListBinding inflateNumberPicker(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_number_picker, null, false);
        ActivityTimeListBinding binding = new ActivityTimeListBinding(root);
        // Uses its own field names (picker, titleView, cancelView, confirmView), so the fields
        // inflate fills stay null here even though the text_title, text_cancel and text_confirm
        // ids are the same.
        binding.picker = root.findViewById(R.id.number_picker);
        binding.titleView = root.findViewById(R.id.text_title);
        binding.cancelView = root.findViewById(R.id.text_cancel);
        binding.confirmView = root.findViewById(R.id.text_confirm);
        return binding;
    }

    /**
     * Inflates dialog_date_range, the start and end date dialog.
     */
    public static ActivityTimeListBinding inflateDateRange(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_date_range, null, false);
        ActivityTimeListBinding binding = new ActivityTimeListBinding(root);
        // The two pickers are looked up separately, and no rule between the start and end dates is
        // set here.
        binding.startDatePicker = root.findViewById(R.id.date_picker_start);
        binding.endDatePicker = root.findViewById(R.id.date_picker_end);
        // Reuses cancelButton and confirmButton, which inflate also fills, but here from the ids
        // button_cancel and button_confirm.
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        return binding;
    }

    /**
     * Inflates dialog_radio_group, the three choices dialog.
     */
    public static ActivityTimeListBinding inflateRadioGroup(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_radio_group, null, false);
        ActivityTimeListBinding binding = new ActivityTimeListBinding(root);
        // Each view is stored under two names: radioGroup and optionGroup, firstRadio and option0,
        // secondRadio and option1, thirdRadio and option2.
        binding.radioGroup = root.findViewById(R.id.radio_group);
        binding.optionGroup = root.findViewById(R.id.radio_group);
        binding.firstRadio = root.findViewById(R.id.radio_first);
        binding.option0 = root.findViewById(R.id.radio_first);
        binding.secondRadio = root.findViewById(R.id.radio_second);
        binding.option1 = root.findViewById(R.id.radio_second);
        binding.thirdRadio = root.findViewById(R.id.radio_third);
        binding.option2 = root.findViewById(R.id.radio_third);
        return binding;
    }
}
