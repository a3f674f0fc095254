/*
 * One binding class covers many layouts in three ways. The public constructor files up to three
 * handed views into fields picked by the variant number, inflate builds the key lock dialog
 * itself, and bind looks up the signal views under an existing root. All three leave every field
 * they don't set as null, so readers must check the field matching their own layout. Several
 * fields are aliases that end up holding the same view, so different callers can read it by
 * different names.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fenmedex.neutral.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityDeviceSensorKP7C3Binding {
    /**
     * Typed as ViewGroup because the layouts differ in their root type.
     */
    public final ViewGroup rootView;

    /**
     * Fields typed to a concrete widget are each filled by at most a few variants; for example,
     * recyclerView is set by variants 3, 4 and 13.
     */
    public MaterialButton addShareDevice;
    public Button button;
    public Button buttonForget;
    public MaterialButton buttonNext;
    public Button buttonOk;
    public LineChart chart;
    public LineChart chartView;
    public TextView customTitle;
    public EditText deviceNameInput;
    public Button doneButton;
    public EditText editPassword;
    public EditText editPhone;
    public ListView listView;
    public Button modifyButton;
    public EditText newPassword;
    public EditText newPassword2;
    public EditText phoneInput;
    public RadioButton radioButtonLocked;
    public RadioButton radioButtonUnlocked;
    public RadioGroup radioGroup;
    public RadioButton radioOff;
    public RadioButton radioOn;
    public RecyclerView recyclerView;
    public RelativeLayout rssiLayout;
    public TextView rssiText;
    public TextView rssiView;
    public RelativeLayout signalLayout;
    public TextView signalText;
    public TextView text1;
    public TextView text2;
    public TextView textAdd;
    public TextView textHouseName;
    public TextView textHum;
    public TextView textTemp;
    public LinearLayout viewError;
    public ProgressBar viewLoading;
    public WebView webView;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View confirmButton;
    public View delayPicker;
    public View editMessage;
    public View editName;
    public View firstView;
    public View loadingImage;
    public View nameEdit;
    public View picker;
    public View secondView;
    public View statusText;
    public View thirdView;

    /**
     * Each cast throws ClassCastException if the caller hands a view of another type in that slot,
     * so argument order must follow the layout named in the case comment.
     */
    public ActivityDeviceSensorKP7C3Binding(View rootView, View view1, View view2, View view3, int variant) {
        this.rootView = (ViewGroup) rootView;
        // Variants 6, 14 and 16, and any number without a case, store nothing beyond rootView.
        switch (variant) {
            case 2: // activity_app_device_modify (ActivityAppDeviceModify)
                deviceNameInput = (EditText) view1;
                // The same view1 fills three fields, so deviceNameInput, nameEdit and editName
                // always match.
                nameEdit = view1;
                editName = view1;
                modifyButton = (Button) view2;
                break;
            case 3: // activity_app_share_device_info (ActivityAppShareDeviceInfo)
                addShareDevice = (MaterialButton) view1;
                recyclerView = (RecyclerView) view2;
                break;
            case 4: // activity_config_device_select_config_method (ConfigDeviceSelectConfigMethodActivity)
                // view1 and view3 are ignored here.
                recyclerView = (RecyclerView) view2;
                break;
            case 5: // activity_device_air_conditioner_socket_popupwindow_view_delay_shutdown_set (DialogClickListener)
                // Kept as a plain View with no cast.
                delayPicker = view3;
                break;
            case 6: // activity_device_environmental_data_statistics (ActivityDeviceEnvironmentalDataStatistics)
                break;
            case 7: // activity_device_infrared_tv_and_stb_my_code (ActivityDeviceSelraRiaAndStbMyCode)
                // No variant sets firstView; this one fills only secondView and thirdView.
                secondView = view1;
                thirdView = view2;
                break;
            case 8: // activity_device_led_k12c1_set_timer (ActivityDeviceLedK12C1SetTimer)
                textAdd = (TextView) view2;
                break;
            case 9: // activity_device_sensor_kp7c3 (ActivityDeviceSensorKP7C3)
                textHum = (TextView) view1;
                textTemp = (TextView) view2;
                break;
            case 10: // activity_device_smart_config_v2 (ActivityDeviceSmartConfigV2)
                doneButton = (Button) view1;
                listView = (ListView) view2;
                break;
            case 13: // activity_room_manage (ActivityRoomManage)
                // Here the list comes first and the house name second, unlike variant 3, where the
                // list is view2.
                recyclerView = (RecyclerView) view1;
                textHouseName = (TextView) view2;
                break;
            case 14: // activity_welcome (WelcomeActivity)
                break;
            case 15: // fragement_sms_input_phone_page (PhoneInputFragment)
                button = (Button) view1;
                customTitle = (TextView) view2;
                phoneInput = (EditText) view3;
                // phoneInput and editPhone hold the same view.
                editPhone = (EditText) view3;
                break;
            case 16: // fragment_demo_share (DemoShareFragment)
                break;
            case 17: // fragment_home (HomeFragment)
                // view1 is not read for this layout.
                text1 = (TextView) view2;
                text2 = (TextView) view3;
                break;
            case 18: // fragment_thermostat_show_temp_hour (ThermostatHourFragment)
                // chartView and chart are the same chart.
                chartView = (LineChart) view1;
                chart = (LineChart) view1;
                break;
            case 19: // fragment_user_change_passwd (ChangePasswordFragment)
                buttonOk = (Button) view1;
                newPassword = (EditText) view2;
                newPassword2 = (EditText) view3;
                break;
            case 20: // fragment_user_input_old_password (OldPasswordFragment)
                buttonForget = (Button) view1;
                buttonNext = (MaterialButton) view2;
                editPassword = (EditText) view3;
                break;
            case 21: // fragment_web_view (WebViewFragment)
                // All three slots are used: the error panel, the loading bar, then the web view.
                viewError = (LinearLayout) view1;
                viewLoading = (ProgressBar) view2;
                webView = (WebView) view3;
                break;
            case 23: // view_dialog_air_conditioner_socket_learn_code (LearnCodeCallback)
                // The three dialog views stay plain Views, with no cast.
                confirmButton = view1;
                loadingImage = view2;
                statusText = view3;
                break;
            default:
                break;
        }
    }

    /**
     * Used by inflate and bind, which fill fields through findViewById themselves.
     */
    private ActivityDeviceSensorKP7C3Binding(View rootView) {
        this.rootView = (ViewGroup) rootView;
    }

    /**
     * Returns the root as a ViewGroup, whatever layout built the binding.
     */
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_key_lock, the key lock choice dialog.
     */
    public static ActivityDeviceSensorKP7C3Binding inflate(LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes are not applied until the view is
        // added to a parent.
        View root = inflater.inflate(R.layout.dialog_key_lock, null, false);
        ActivityDeviceSensorKP7C3Binding binding = new ActivityDeviceSensorKP7C3Binding(root);
        binding.radioGroup = root.findViewById(R.id.radio_group);
        // rb_lock_on fills both radioButtonLocked and radioOn, and rb_lock_off fills both
        // radioButtonUnlocked and radioOff, so either name pair works.
        binding.radioButtonLocked = root.findViewById(R.id.rb_lock_on);
        binding.radioOn = root.findViewById(R.id.rb_lock_on);
        binding.radioButtonUnlocked = root.findViewById(R.id.rb_lock_off);
        binding.radioOff = root.findViewById(R.id.rb_lock_off);
        return binding;
    }

    /**
     * Binds the signal strength views inside a device screen, found below the given root.
     */
    public static ActivityDeviceSensorKP7C3Binding bind(View root) {
        // No layout is inflated; root is an existing hierarchy, and the binding only points into
        // it.
        ActivityDeviceSensorKP7C3Binding binding = new ActivityDeviceSensorKP7C3Binding(root);
        // text_rssi fills three fields and layout_rssi two; findViewById returns null when the id
        // is absent below root, leaving those fields null.
        binding.rssiView = root.findViewById(R.id.text_rssi);
        binding.rssiText = root.findViewById(R.id.text_rssi);
        binding.signalText = root.findViewById(R.id.text_rssi);
        binding.rssiLayout = root.findViewById(R.id.layout_rssi);
        binding.signalLayout = root.findViewById(R.id.layout_rssi);
        return binding;
    }
}
