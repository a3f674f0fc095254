/*
 * Binds views for six screens and a delay dialog. The public constructor routes up to six
 * caller-found views into fields chosen by the variant number. The two inflate factories load the
 * same two-picker dialog and look its views up by id, but place them in different fields.
 * Whichever path made the binding decides which fields are non-null, so callers must read the
 * fields that match that path.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityAboutAppBinding {
    public final LinearLayout rootView;

    public MaterialButton btnDisclaimer;
    public MaterialButton btnPrivacyPolicy;
    public View buttonAdd;
    public Button buttonAddRoom;
    public View buttonCancel;
    public ImageButton buttonChange;
    public MaterialButton buttonConfirm;
    public MaterialButton buttonGuestLogin;
    public Button buttonNext;
    public Button buttonOk;
    public MaterialButton buttonPhoneLogin;
    public MaterialButton buttonQqLogin;
    public MaterialButton buttonRegister;
    public Button buttonSave;
    public MaterialButton buttonWeixinLogin;
    public Button cancelButton;
    public CheckBox checkBox;
    public EditText editHouseName;
    public View editName;
    public TextView forgetText;
    public NumberPicker hourPicker;
    public ImageView imageAnim;
    public LinearLayout layoutLogin;
    public ListView listView;
    public NumberPicker minutePicker;
    public EditText passwordEdit;
    public EditText phoneEdit;
    public View recyclerAction;
    public TextView registerText;
    public Button signInButton;
    public TextView textMessage;
    public TextView textSummary;
    public TextView textTitle;
    public TextView titleText;
    public TextView version;

    /**
     * Views are positional and typed per variant; for example, variant 4 needs MaterialButtons in
     * view1 to view5 and a LinearLayout in view6, and a wrong type throws ClassCastException.
     */
    public ActivityAboutAppBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (LinearLayout) rootView;
        // A variant outside 0 to 5 fills nothing but rootView.
        switch (variant) {
            case 0: // activity_app_login_phone (ActivityAppLoginPhone)
                forgetText = (TextView) view1;
                passwordEdit = (EditText) view2;
                phoneEdit = (EditText) view3;
                signInButton = (Button) view4;
                registerText = (TextView) view5;
                break;
            case 1: // activity_about_app (ActivityAboutApp)
                // Variant 1 reads only view1, view2 and view5; view3 and view4 are not stored.
                btnDisclaimer = (MaterialButton) view1;
                btnPrivacyPolicy = (MaterialButton) view2;
                version = (TextView) view5;
                break;
            case 2: // activity_config_device_guide (ConfigDeviceGuideActivity)
                buttonChange = (ImageButton) view1;
                buttonNext = (Button) view2;
                checkBox = (CheckBox) view3;
                imageAnim = (ImageView) view4;
                textMessage = (TextView) view5;
                break;
            case 3: // activity_one_touch_details (OneTouchDetailsActivity)
                // buttonAdd, buttonCancel, editName and recyclerAction are plain View fields and
                // accept any view; buttonCancel and cancelButton both take view2, which therefore
                // must be a Button.
                buttonAdd = view1;
                buttonCancel = view2;
                cancelButton = (Button) view2;
                buttonOk = (Button) view3;
                editName = view4;
                recyclerAction = view5;
                break;
            case 4: // activity_app_login (LoginActivity)
                buttonGuestLogin = (MaterialButton) view1;
                buttonPhoneLogin = (MaterialButton) view2;
                buttonQqLogin = (MaterialButton) view3;
                buttonRegister = (MaterialButton) view4;
                buttonWeixinLogin = (MaterialButton) view5;
                layoutLogin = (LinearLayout) view6;
                break;
            case 5: // activity_add_house (ActivityAddHouse)
                buttonAddRoom = (Button) view1;
                // Here buttonCancel takes view2 again without a cast, so this screen's cancel view
                // may be of any View type.
                buttonCancel = view2;
                buttonSave = (Button) view3;
                editHouseName = (EditText) view4;
                listView = (ListView) view5;
                break;
            default:
                break;
        }
    }

    private ActivityAboutAppBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_two_pickers, the delay dialog of a scene action.
     */
    public static ActivityAboutAppBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_two_pickers, null, false);
        // The private constructor leaves every field null, so only the six fields assigned below
        // are set.
        ActivityAboutAppBinding binding = new ActivityAboutAppBinding(root);
        // findViewById takes its type from each field, so a layout view of another class fails
        // here with ClassCastException.
        binding.hourPicker = root.findViewById(R.id.picker_left);
        binding.minutePicker = root.findViewById(R.id.picker_right);
        binding.textTitle = root.findViewById(R.id.text_title);
        binding.textSummary = root.findViewById(R.id.text_value);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        return binding;
    }

    /**
     * Inflates dialog_two_pickers, the same delay dialog, its views in the slots of the one-touch screen binding (buttonCancel the hour picker, editName the minute picker).
     */
    public static ActivityAboutAppBinding inflateDelayPicker(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_two_pickers, null, false);
        // Same layout as inflate, but the views land in other fields, so hourPicker, minutePicker,
        // textTitle, textSummary and buttonConfirm stay null.
        ActivityAboutAppBinding binding = new ActivityAboutAppBinding(root);
        // The pickers arrive as plain View, so a caller must cast them back to NumberPicker to
        // read a value.
        binding.buttonCancel = root.findViewById(R.id.picker_left);
        binding.editName = root.findViewById(R.id.picker_right);
        binding.titleText = root.findViewById(R.id.text_title);
        binding.recyclerAction = root.findViewById(R.id.text_value);
        binding.buttonAdd = root.findViewById(R.id.button_cancel);
        // button_confirm lands in buttonOk, a Button field, so the view must be a Button or a
        // subclass of it.
        binding.buttonOk = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
