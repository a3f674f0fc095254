package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class DatePickerDialogBinding {
    public final ViewGroup rootView;
    public final ViewGroup root;

    public LinearLayout addLayout;
    public Button buttonAddRoom;
    public Button buttonCancel;
    public Button buttonOk;
    public Button buttonSave;
    public Button cancelButton;
    public Button confirmButton;
    public Button deleteButton;
    public EditText editDeviceName;
    public EditText editDeviceSn;
    public EditText editHouseName;
    public EditText editName;
    public EditText editPower;
    public NumberPicker endHourPicker;
    public NumberPicker endMinutePicker;
    public TimePicker endTimePicker;
    public Button forgetButton;
    public LinearLayout handInputLayout;
    public EditText highSpeedConstant;
    public LinearLayout layoutSn;
    public LinearLayout layoutTimerLoop;
    public ConstraintLayout layoutTimerNormal;
    public ListView listView;
    public EditText lowSpeedConstant;
    public EditText mediumSpeedConstant;
    public EditText passwordInput;
    public ConstraintLayout percentLayout;
    public EditText phoneInput;
    public Button phoneSignInButton;
    public LinearLayout photoSelectLayout;
    public MaterialButton registerButton;
    public Button saveButton;
    public NumberPicker startHourPicker;
    public NumberPicker startMinutePicker;
    public TimePicker startTimePicker;
    public SwitchCompat switchCompat;
    public TableRow tableRowDay;
    public TextView textTempAverage;
    public TextView textTempMax;
    public TextView textTempMin;
    public TextView textViewDay;
    public TimePicker timePicker;
    public MaterialButtonToggleGroup toggleGroup;
    public ZXingView zxingView;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View actionButton;
    public View addressEdit;
    public View button;
    public View buttonAuto;
    public View buttonConfirm;
    public View buttonLogin;
    public View clearButton;
    public View closeButton;
    public View closeSwitch;
    public View closeTimePicker;
    public View contentView;
    public View datePicker;
    public View dateText;
    public View dateTimeText;
    public View dayPicker;
    public View doneButton;
    public View editPassword;
    public View editText;
    public View endPicker;
    public View endSwitch;
    public View firstButton;
    public View g;
    public View highLevelView;
    public View hourPicker;
    public View input;
    public View inputLayout;
    public View inputPanel;
    public View insertButton;
    public View layoutSave;
    public View leftPicker;
    public View listRooms;
    public View lowLevelView;
    public View mainView;
    public View midLevelView;
    public View minutePicker;
    public View nameEdit;
    public View okButton;
    public View openSwitch;
    public View openTimePicker;
    public View pickerDays;
    public View pickerHour;
    public View pickerHours;
    public View pickerMinute;
    public View primaryButton;
    public View primaryView;
    public View queryButton;
    public View resultLayout;
    public View resultPanel;
    public View rightPicker;
    public View scannerView;
    public View secondButton;
    public View secondaryButton;
    public View secondaryPicker;
    public View secondaryView;
    public View seekBar;
    public View seekbar;
    public View sensorInput;
    public View signPicker;
    public View startPicker;
    public View startSwitch;
    public View startTimeView;
    public View startView;
    public View submitButton;
    public View switchShowEnergy;
    public View tabLayout;
    public View textCircleTimer;
    public View textDate;
    public View textDays;
    public View textField;
    public View textNormalTimer;
    public View textProgress;
    public View textTitle;
    public View textValue;
    public View timeText;
    public View titleText;
    public View titleView;
    public View updateButton;
    public View valueText;
    public View weekList;
    public View workDirSwitch;

    public DatePickerDialogBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (ViewGroup) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // activity_about_app (ActivityAboutApp)
                break;
            case 1: // activity_add_house (ActivityAddHouse)
                buttonAddRoom = (Button) view1;
                buttonCancel = (Button) view2;
                buttonSave = (Button) view3;
                editHouseName = (EditText) view4;
                listView = (ListView) view5;
                break;
            case 2: // activity_add_share_device_qrcode (AddShareDeviceQRCodeActivity)
                handInputLayout = (LinearLayout) view2;
                photoSelectLayout = (LinearLayout) view4;
                zxingView = (ZXingView) view6;
                break;
            case 3: // activity_app_login_phone (ActivityAppLoginPhone)
                registerButton = (MaterialButton) view1;
                forgetButton = (Button) view2;
                passwordInput = (EditText) view3;
                phoneInput = (EditText) view4;
                phoneSignInButton = (Button) view5;
                break;
            case 4: // activity_app_share_device (ActivityAppShareDevice)
                toggleGroup = (MaterialButtonToggleGroup) view5;
                break;
            case 5: // activity_device_socket_timer_config (ActivityDeviceSocketTimerConfig)
                layoutTimerLoop = (LinearLayout) view1;
                layoutTimerNormal = (ConstraintLayout) view2;
                break;
            case 6: // activity_device_infrared_gateway_param_set (ActivityDeviceInfraredGatewayParamSet)
                break;
            case 7: // activity_device_infrared_gateway_perfect_subdev_info (ActivityDeviceInfraredGatewayPerfectSubdevInfo)
                editDeviceName = (EditText) view2;
                editDeviceSn = (EditText) view3;
                break;
            case 8: // activity_device_smart_motor_kp99c0200_param_set (ActivityDeviceSmartMotorKP99C0200ParamSet)
                cancelButton = (Button) view1;
                saveButton = (Button) view2;
                percentLayout = (ConstraintLayout) view3;
                switchCompat = (SwitchCompat) view4;
                break;
            case 9: // activity_device_socket_kp03c0100_power_set (ActivityDeviceSocketKP03C0100PowerSet)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                editName = (EditText) view3;
                editPower = (EditText) view4;
                break;
            case 10: // activity_device_fresh_air_system_k9c5_sensor (ActivityDeviceMelnoNorSystemK9C5Sensor)
                addLayout = (LinearLayout) view1;
                deleteButton = (Button) view3;
                layoutSn = (LinearLayout) view5;
                break;
            case 11: // activity_device_thermostat_kp01c1510_fan_constant (ActivityDeviceThermostatKP01C1510FanConstant)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                highSpeedConstant = (EditText) view3;
                lowSpeedConstant = (EditText) view4;
                mediumSpeedConstant = (EditText) view5;
                break;
            case 12: // activity_device_thermostat_temp_data_statistics (ActivityDeviceThermostatTempDataStatistics)
                textTempAverage = (TextView) view3;
                textTempMax = (TextView) view4;
                textTempMin = (TextView) view5;
                break;
            case 13: // activity_device_timer_detail (ActivityDeviceTimerDetail)
                buttonOk = (Button) view1;
                tableRowDay = (TableRow) view2;
                textViewDay = (TextView) view4;
                timePicker = (TimePicker) view5;
                break;
            case 14: // activity_device_water_heater_timer_k4c1 (ActivityDeviceWaterHeaterK4C1Timer)
                buttonOk = (Button) view1;
                confirmButton = (Button) view1;
                endTimePicker = (TimePicker) view4;
                startTimePicker = (TimePicker) view5;
                break;
            case 15: // activity_one_touch_details (OneTouchDetailsActivity)
                cancelButton = (Button) view2;
                break;
            case 17: // fragment_demo_database (DatabaseDemoFragment)
                listView = (ListView) view6;
                break;
            case 18: // view_dialog_config_time (ActivityDeviceElectricityPriceConfig)
                endHourPicker = (NumberPicker) view3;
                endMinutePicker = (NumberPicker) view4;
                startHourPicker = (NumberPicker) view5;
                startMinutePicker = (NumberPicker) view6;
                break;
            case 20: // view_dialog_thermostat_kp1c8_set_fan (ThermostatClickListener)
                break;
            case 24: // view_fresh_air_systom_kp01c0500_set_mode (MelnoNorClickListener)
                break;
            case 25: // view_kp01c5610_mode_set (ThermostatMenuClickListener)
                break;
            default:
                break;
        }
    }

    public ViewGroup getRoot() {
        return rootView;
    }
}
