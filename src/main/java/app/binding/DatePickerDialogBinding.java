/*
 * Collects the views of many small screens and dialogs (login, house and device forms, timers,
 * pickers and statistics) in one holder whose fields are shared across layouts by name. Two paths
 * fill it. The public constructor takes views the caller has already found, plus a variant number,
 * and assigns them per layout. The static inflate methods inflate one dialog layout themselves and
 * look every view up by id through the private constructor. Many fields receive the same view
 * under several names so each reader finds the name it expects, and fields a path does not set
 * stay null. inflateWeekPicker and inflateTimeZone start from another inflate method and then
 * repoint a few names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class DatePickerDialogBinding {
    /**
     * Final and cast to ViewGroup, so every layout bound here, including the inflated dialogs,
     * needs a ViewGroup root.
     */
    public final ViewGroup rootView;
    /**
     * The same object as rootView under a second name.
     */
    public final ViewGroup root;

    public LinearLayout addLayout;
    public Button buttonAddRoom;
    public Button buttonCancel;
    public MaterialButton buttonConfirm;
    public Button buttonLogin;
    public Button buttonOk;
    public Button buttonSave;
    public Button cancelButton;
    public Button clearButton;
    public View closeButton;
    public Button confirmButton;
    public View contentView;
    public DatePicker datePicker;
    public TextView dateText;
    public TextView dateTimeText;
    public Button deleteButton;
    public MaterialButton doneButton;
    public EditText editDeviceName;
    public EditText editDeviceSn;
    public EditText editHouseName;
    public EditText editName;
    public EditText editPassword;
    public EditText editPower;
    public EditText editText;
    public NumberPicker endHourPicker;
    public NumberPicker endMinutePicker;
    public TimePicker endPicker;
    public TimePicker endTimePicker;
    public View firstButton;
    public Button forgetButton;
    public LinearLayout handInputLayout;
    public EditText highSpeedConstant;
    public View hourPicker;
    public Button insertButton;
    public LinearLayout layoutSn;
    public LinearLayout layoutTimerLoop;
    public ConstraintLayout layoutTimerNormal;
    public View leftPicker;
    public ListView listView;
    public EditText lowSpeedConstant;
    public View mainView;
    public EditText mediumSpeedConstant;
    public NumberPicker minutePicker;
    public MaterialButton okButton;
    public EditText passwordInput;
    public ConstraintLayout percentLayout;
    public EditText phoneInput;
    public Button phoneSignInButton;
    public LinearLayout photoSelectLayout;
    public NumberPicker pickerDays;
    public NumberPicker pickerHour;
    public NumberPicker pickerHours;
    public NumberPicker pickerMinute;
    public View primaryView;
    public Button queryButton;
    public MaterialButton registerButton;
    public View rightPicker;
    public Button saveButton;
    public View secondButton;
    public View secondaryView;
    public NumberPicker startHourPicker;
    public NumberPicker startMinutePicker;
    public TimePicker startPicker;
    public TimePicker startTimePicker;
    public TimePicker startTimeView;
    public TimePicker startView;
    public MaterialButton submitButton;
    public SwitchCompat switchCompat;
    public TabLayout tabLayout;
    public TableRow tableRowDay;
    public TextView textDate;
    public TextView textField;
    public TextView textTempAverage;
    public TextView textTempMax;
    public TextView textTempMin;
    public TextView textTitle;
    public TextView textViewDay;
    public TimePicker timePicker;
    public TextView timeText;
    public TextView title;
    public TextView titleText;
    public TextView titleView;
    public MaterialButtonToggleGroup toggleGroup;
    public Button updateButton;
    public ListView weekList;
    public ZXingView zxingView;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View actionButton;
    public View addressEdit;
    public View button;
    public View buttonAuto;
    public View closeSwitch;
    public View closeTimePicker;
    public View dayPicker;
    public View endSwitch;
    public View g;
    public View highLevelView;
    public View input;
    public View inputFanConstA;
    public View inputFanConstB;
    public View inputFanConstC;
    public View inputLayout;
    public View inputPanel;
    public View layoutSave;
    public View listRooms;
    public View lowLevelView;
    public View midLevelView;
    public View nameEdit;
    public View openSwitch;
    public View openTimePicker;
    public View primaryButton;
    public View resultLayout;
    public View resultPanel;
    public View scannerView;
    public View secondaryButton;
    public View secondaryPicker;
    public View seekBar;
    public View seekbar;
    public View sensorInput;
    public View signPicker;
    public View startSwitch;
    public View switchShowEnergy;
    public View textCircleTimer;
    public View textDays;
    public View textNormalTimer;
    public View textProgress;
    public View textValue;
    public View valueText;
    public View workDirSwitch;

    /**
     * Takes up to six views by position with the variant; variants 16, 19 and 21 to 23 have no
     * case and, like 6, 24 and 25, set only the two root names.
     */
    public DatePickerDialogBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (ViewGroup) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // activity_about_app (ActivityAboutApp)
                // The about screen's two controls are kept as plain View, so any widget class
                // fits.
                primaryButton = view1;
                secondaryButton = view2;
                break;
            case 1: // activity_add_house (ActivityAddHouse)
                buttonAddRoom = (Button) view1;
                buttonCancel = (Button) view2;
                buttonSave = (Button) view3;
                editHouseName = (EditText) view4;
                // view5 is both the typed listView and the plain listRooms.
                listView = (ListView) view5;
                listRooms = view5;
                break;
            case 2: // activity_add_share_device_qrcode (AddShareDeviceQRCodeActivity)
                closeButton = view1;
                handInputLayout = (LinearLayout) view2;
                photoSelectLayout = (LinearLayout) view4;
                zxingView = (ZXingView) view6;
                // scannerView is assigned after the cast, so it holds the same ZXingView as
                // zxingView.
                scannerView = zxingView;
                break;
            case 3: // activity_app_login_phone (ActivityAppLoginPhone)
                registerButton = (MaterialButton) view1;
                forgetButton = (Button) view2;
                passwordInput = (EditText) view3;
                // view3 fills passwordInput and editPassword, and view5 below fills
                // phoneSignInButton and buttonLogin, so either name reaches one widget.
                editPassword = (EditText) view3;
                phoneInput = (EditText) view4;
                phoneSignInButton = (Button) view5;
                buttonLogin = (Button) view5;
                break;
            case 4: // activity_app_share_device (ActivityAppShareDevice)
                // Only view5 is cast here; the other views of this screen go to plain View fields.
                toggleGroup = (MaterialButtonToggleGroup) view5;
                // the batch button shown on the share page, and the pager the toggles turn
                actionButton = view1;
                g = view4;
                break;
            case 5: // activity_device_socket_timer_config (ActivityDeviceSocketTimerConfig)
                layoutTimerLoop = (LinearLayout) view1;
                layoutTimerNormal = (ConstraintLayout) view2;
                textCircleTimer = view3;
                textNormalTimer = view4;
                break;
            case 6: // activity_device_infrared_gateway_param_set (ActivityDeviceInfraredGatewayParamSet)
                // Variant 6 assigns nothing, so only the two root names are set for this screen.
                break;
            case 7: // activity_device_infrared_gateway_perfect_subdev_info (ActivityDeviceInfraredGatewayPerfectSubdevInfo)
                editDeviceName = (EditText) view2;
                editDeviceSn = (EditText) view3;
                // save, name and address, as ClickDispatcher 8 and PerfectSubdevInfoCallback read them
                button = view1;
                // view1 is stored both uncast as button and cast as confirmButton, so it must be a
                // Button.
                confirmButton = (Button) view1;
                nameEdit = view2;
                addressEdit = view3;
                layoutSave = view4; // the panel the keyboard hides (header)
                break;
            case 8: // activity_device_smart_motor_kp99c0200_param_set (ActivityDeviceSmartMotorKP99C0200ParamSet)
                cancelButton = (Button) view1;
                saveButton = (Button) view2;
                percentLayout = (ConstraintLayout) view3;
                // view4 is the SwitchCompat and also workDirSwitch, the same switch under a second
                // name.
                switchCompat = (SwitchCompat) view4;
                workDirSwitch = view4;
                textValue = (TextView) view5;
                break;
            case 9: // activity_device_socket_kp03c0100_power_set (ActivityDeviceSocketKP03C0100PowerSet)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                editName = (EditText) view3;
                // view3 is both editName and editDeviceName.
                editDeviceName = (EditText) view3;
                editPower = (EditText) view4;
                switchShowEnergy = view5;
                break;
            case 10: // activity_device_fresh_air_system_k9c5_sensor (ActivityDeviceMelnoNorSystemK9C5Sensor)
                addLayout = (LinearLayout) view1;
                deleteButton = (Button) view3;
                editText = (EditText) view4;
                layoutSn = (LinearLayout) view5;
                // What SensorResponseHandler resets once the sensor is removed.
                sensorInput = view4;
                inputPanel = view1;
                resultPanel = view5;
                // and what the saved sensor's answer shows (TaggedDispatcher 17)
                input = view4;
                // view4, view1 and view5 each end up under three names: the typed field, the
                // removal set above and this set.
                inputLayout = view1;
                resultLayout = view5;
                break;
            case 11: // activity_device_thermostat_kp01c1510_fan_constant (ActivityDeviceThermostatKP01C1510FanConstant)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                highSpeedConstant = (EditText) view3;
                lowSpeedConstant = (EditText) view4;
                mediumSpeedConstant = (EditText) view5;
                // fan_const [0, 1, 2] as FanConstantCallback fills and FanConstantSaveListener
                // sends them: high, medium, low, the order the screen loads them in.
                inputFanConstA = view3;
                // Worked: inputFanConstA is view3 (highSpeedConstant), B is view5
                // (mediumSpeedConstant) and C is view4 (lowSpeedConstant), so the letters follow
                // fan_const's order, not the argument order.
                inputFanConstB = view5;
                inputFanConstC = view4;
                break;
            case 12: // activity_device_thermostat_temp_data_statistics (ActivityDeviceThermostatTempDataStatistics)
                tabLayout = (TabLayout) view2;
                textTempAverage = (TextView) view3;
                textTempMax = (TextView) view4;
                textTempMin = (TextView) view5;
                break;
            case 13: // activity_device_timer_detail (ActivityDeviceTimerDetail)
                buttonOk = (Button) view1;
                tableRowDay = (TableRow) view2;
                textViewDay = (TextView) view4;
                textDays = view4; // DialogClickListener 6 writes the picked days here
                timePicker = (TimePicker) view5;
                break;
            case 14: // activity_device_water_heater_timer_k4c1 (ActivityDeviceWaterHeaterK4C1Timer)
                buttonOk = (Button) view1;
                // view1 is both buttonOk and confirmButton.
                confirmButton = (Button) view1;
                endTimePicker = (TimePicker) view4;
                startTimePicker = (TimePicker) view5;
                // The end and start pickers are stored twice, as TimePicker fields and as plain
                // closeTimePicker and openTimePicker; the chained lines give view2 and view3 two
                // switch names each.
                closeTimePicker = view4;
                openTimePicker = view5;
                endSwitch = closeSwitch = view2;
                startSwitch = openSwitch = view3;
                break;
            case 15: // activity_one_touch_details (OneTouchDetailsActivity)
                cancelButton = (Button) view2;
                // the screen's names: add (kind 3), cancel (kind 1), ok (kind 2), name, action list
                firstButton = view1;
                secondButton = view2;
                hourPicker = view3;
                nameEdit = view4;
                // view4 is kept as nameEdit and also cast to TextView for textField, so it must be
                // a TextView or a subclass such as EditText.
                textField = (TextView) view4;
                contentView = view5;
                break;
            case 17: // fragment_demo_database (DatabaseDemoFragment)
                // The database demo uses all six positions, with view6 as the list.
                clearButton = (Button) view1;
                deleteButton = (Button) view2;
                insertButton = (Button) view3;
                queryButton = (Button) view4;
                updateButton = (Button) view5;
                listView = (ListView) view6;
                break;
            case 18: // view_dialog_config_time (ActivityDeviceElectricityPriceConfig)
                // The time dialog's pickers start at view3; the two hour and minute pairs must be
                // NumberPickers.
                endHourPicker = (NumberPicker) view3;
                endMinutePicker = (NumberPicker) view4;
                startHourPicker = (NumberPicker) view5;
                startMinutePicker = (NumberPicker) view6;
                break;
            case 20: // view_dialog_thermostat_kp1c8_set_fan (ThermostatClickListener)
                // auto, seekbar, text_progress, view1..view3 (the level marks, low to high).
                button = buttonAuto = view1;
                seekBar = seekbar = view2;
                textProgress = valueText = view3;
                lowLevelView = view4;
                midLevelView = view5;
                highLevelView = view6;
                break;
            case 24: // view_fresh_air_systom_kp01c0500_set_mode (MelnoNorClickListener)
                break;
            case 25: // view_kp01c5610_mode_set (ThermostatMenuClickListener)
                break;
            default:
                break;
        }
    }

    /**
     * Used by the static inflate methods, which set every other field themselves; the cast still
     * needs a ViewGroup root.
     */
    private DatePickerDialogBinding(View rootView) {
        this.rootView = (ViewGroup) rootView;
        this.root = this.rootView;
    }

    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_date_picker, the date picker dialog of the statistics screens.
     */
    public static DatePickerDialogBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached, and the
        // XML root's layout parameters are not applied until the caller adds it to a parent such
        // as a dialog.
        View root = inflater.inflate(R.layout.dialog_date_picker, null, false);
        DatePickerDialogBinding binding = new DatePickerDialogBinding(root);
        // findViewById is generic, so each lookup is cast to the field's type; a view of another
        // class throws ClassCastException, and a missing id leaves the field null.
        binding.datePicker = root.findViewById(R.id.date_picker);
        // contentView points at the date picker in this dialog, unlike the time range dialog,
        // where it is the end picker.
        binding.contentView = root.findViewById(R.id.date_picker);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        // button_confirm fills a Button field and two MaterialButton fields, so the layout's
        // confirm view must be a MaterialButton for all three lookups to succeed.
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        binding.okButton = root.findViewById(R.id.button_confirm);
        // text_title answers to four names, including textDate and dateText, so writing a date
        // into either sets the dialog title.
        binding.titleText = root.findViewById(R.id.text_title);
        binding.textTitle = root.findViewById(R.id.text_title);
        binding.textDate = root.findViewById(R.id.text_title);
        binding.dateText = root.findViewById(R.id.text_title);
        return binding;
    }

    /**
     * Inflates dialog_time_range, the start and end time dialog.
     */
    public static DatePickerDialogBinding inflateTimeRange(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_time_range, null, false);
        DatePickerDialogBinding binding = new DatePickerDialogBinding(root);
        // The start picker gets four names and the end picker four more; leftPicker and
        // rightPicker below repeat them as plain Views.
        binding.startTimeView = root.findViewById(R.id.time_picker_start);
        binding.startTimePicker = root.findViewById(R.id.time_picker_start);
        binding.startView = root.findViewById(R.id.time_picker_start);
        binding.startPicker = root.findViewById(R.id.time_picker_start);
        // Here contentView is the end picker, not the title as in inflateTwoPickers.
        binding.contentView = root.findViewById(R.id.time_picker_end);
        binding.mainView = root.findViewById(R.id.time_picker_end);
        binding.endTimePicker = root.findViewById(R.id.time_picker_end);
        binding.endPicker = root.findViewById(R.id.time_picker_end);
        binding.leftPicker = root.findViewById(R.id.time_picker_start);
        binding.rightPicker = root.findViewById(R.id.time_picker_end);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        // closeButton is the cancel button, stored as plain View.
        binding.closeButton = root.findViewById(R.id.button_cancel);
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        binding.okButton = root.findViewById(R.id.button_confirm);
        binding.titleText = root.findViewById(R.id.text_title);
        binding.title = root.findViewById(R.id.text_title);
        // text_time is both timeText and dateTimeText.
        binding.timeText = root.findViewById(R.id.text_time);
        binding.dateTimeText = root.findViewById(R.id.text_time);
        return binding;
    }

    /**
     * Inflates dialog_week_list, the weekday list dialog.
     */
    public static DatePickerDialogBinding inflateWeekList(LayoutInflater inflater) {
        // No title is looked up in this dialog, so the title fields stay null.
        View root = inflater.inflate(R.layout.dialog_week_list, null, false);
        DatePickerDialogBinding binding = new DatePickerDialogBinding(root);
        // list_week is looked up four times and stored as contentView, weekList, listView and
        // mainView.
        binding.contentView = root.findViewById(R.id.list_week);
        binding.weekList = root.findViewById(R.id.list_week);
        binding.listView = root.findViewById(R.id.list_week);
        binding.mainView = root.findViewById(R.id.list_week);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        // button_confirm goes to five names mixing Button and MaterialButton types, so it must be
        // a MaterialButton.
        binding.doneButton = root.findViewById(R.id.button_confirm);
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        binding.submitButton = root.findViewById(R.id.button_confirm);
        binding.saveButton = root.findViewById(R.id.button_confirm);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        return binding;
    }

    /**
     * The weekday list dialog as the V1 timer detail reads it: primaryView is the list and
     * secondaryView the confirm button.
     */
    public static DatePickerDialogBinding inflateWeekPicker(LayoutInflater inflater) {
        // Starts from the fully filled week list binding and only adds two names on top, so every
        // field inflateWeekList sets is still present.
        DatePickerDialogBinding binding = inflateWeekList(inflater);
        binding.primaryView = binding.listView;
        binding.secondaryView = binding.confirmButton;
        return binding;
    }

    /**
     * The two pickers dialog as the K01C0500 time zone dialog reads it: signPicker is the left
     * picker (the sign) and contentView the right one (the hours).
     */
    public static DatePickerDialogBinding inflateTimeZone(LayoutInflater inflater) {
        DatePickerDialogBinding binding = inflateTwoPickers(inflater);
        binding.signPicker = binding.leftPicker;
        // Order matters: inflateTwoPickers set contentView to the title text, and this line
        // replaces it with the right picker, so after this method contentView is a picker.
        binding.contentView = binding.rightPicker;
        return binding;
    }

    /**
     * Inflates view_date_picker, a bare date picker for an alert dialog.
     */
    public static DatePickerDialogBinding inflatePicker(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_date_picker, null, false);
        DatePickerDialogBinding binding = new DatePickerDialogBinding(root);
        // Only datePicker is set; every other field, including buttons and titles, stays null.
        binding.datePicker = root.findViewById(R.id.date_picker);
        return binding;
    }

    /**
     * Inflates dialog_two_pickers, the two number pickers dialog (hour and minute, days and hours).
     */
    public static DatePickerDialogBinding inflateTwoPickers(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_two_pickers, null, false);
        DatePickerDialogBinding binding = new DatePickerDialogBinding(root);
        // picker_left is stored in View fields and in the NumberPicker fields pickerDays and
        // pickerHour, so it must be a NumberPicker; picker_right below likewise.
        binding.leftPicker = root.findViewById(R.id.picker_left);
        binding.primaryView = root.findViewById(R.id.picker_left);
        binding.pickerDays = root.findViewById(R.id.picker_left);
        binding.pickerHour = root.findViewById(R.id.picker_left);
        binding.hourPicker = root.findViewById(R.id.picker_left);
        binding.rightPicker = root.findViewById(R.id.picker_right);
        binding.secondaryView = root.findViewById(R.id.picker_right);
        binding.pickerHours = root.findViewById(R.id.picker_right);
        binding.pickerMinute = root.findViewById(R.id.picker_right);
        binding.minutePicker = root.findViewById(R.id.picker_right);
        // The holiday duration's days (left) and hours (right), as DialogClickListener 14 reads them.
        binding.dayPicker = root.findViewById(R.id.picker_left);
        // mainView is picker_right, pairing with dayPicker on the left.
        binding.mainView = root.findViewById(R.id.picker_right);
        binding.titleView = root.findViewById(R.id.text_title);
        binding.titleText = root.findViewById(R.id.text_title);
        binding.textTitle = root.findViewById(R.id.text_title);
        // contentView is the title here; inflateTimeZone later overwrites it with the right
        // picker.
        binding.contentView = root.findViewById(R.id.text_title);
        // text_value takes four names, so setting text through timeText, textDate, dateTimeText or
        // textField changes the one view.
        binding.textDate = root.findViewById(R.id.text_value);
        binding.dateTimeText = root.findViewById(R.id.text_value);
        binding.timeText = root.findViewById(R.id.text_value);
        binding.textField = root.findViewById(R.id.text_value);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        // firstButton is cancel and secondButton is confirm in this dialog, while variant 15 of
        // the constructor gives those names other views.
        binding.firstButton = root.findViewById(R.id.button_cancel);
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        binding.secondButton = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
