/*
 * Maps up to eighteen positional views into fields for eight layouts chosen by a variant number
 * from 0 to 7. The same position means a different view in each variant, and many views are stored
 * under several names, typed and plain, so every listener finds its view by the name it reads.
 * Fields a variant does not set stay null, and an unknown variant sets only the two roots. Nothing
 * is looked up by id, so the caller's argument order and the variant number must match the layout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.appcompat.widget.SwitchCompat;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;
import com.google.android.material.button.MaterialButton;
import com.youth.banner.Banner;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityDeviceWaterHeaterK4C2Binding {
    public final ViewGroup rootView;
    /**
     * The same object as rootView, for code that reads the root by this name.
     */
    public final ViewGroup root;

    /**
     * Every field other than the two roots is mutable and starts null; only the chosen variant
     * fills any of them.
     */
    public ImageButton addButton;
    public TextView airQualityTextView;
    public ImageView animationImage;
    public Banner banner;
    public View buttonAdd;
    public Button buttonCancel;
    public View buttonClose;
    public MaterialButton buttonDelay;
    public ImageButton buttonFan;
    public MaterialButton buttonFanAuto;
    public MaterialButton buttonFanOne;
    public MaterialButton buttonFanSpeedAuto;
    public MaterialButton buttonFanThree;
    public MaterialButton buttonFanTwo;
    public ImageButton buttonHeatMode;
    public View buttonLock;
    public View buttonMode;
    public MaterialButton buttonModeAuto;
    public MaterialButton buttonModeCool;
    public MaterialButton buttonModeDehum;
    public MaterialButton buttonModeFan;
    public MaterialButton buttonModeHeat;
    public MaterialButton buttonMore;
    public View buttonPower;
    public View buttonReduce;
    public Button buttonSave;
    public ImageButton buttonShowerMode;
    public View buttonTemp;
    public Button buttonTime;
    public ImageButton buttonTimer;
    public Button buttonWind;
    public CheckBox checkBoxFriday;
    public CheckBox checkBoxMonday;
    public CheckBox checkBoxSaturday;
    public CheckBox checkBoxSunday;
    public CheckBox checkBoxThursday;
    public CheckBox checkBoxTuesday;
    public CheckBox checkBoxWednesday;
    public TextView currentTempText;
    public ImageButton fanButton;
    public TextView fanLevelText;
    public ImageButton imageButtonComplete;
    public ImageView imageFan;
    public ImageView imageHot;
    public ImageView imageLock;
    public ImageView imageMode;
    public ImageView imageRefrigeration;
    public ImageView imageRing;
    public ImageView imageRssi;
    public ImageView imageShowerMode;
    public ImageView imageTemp1;
    public ImageView imageTemp2;
    public ImageView imageTempLevel;
    public ImageView imageTimer;
    public TextView imageViewError1;
    public TextView imageViewError2;
    public TextView imageViewError3;
    public TextView imageViewError4;
    public Button keyClose;
    public Button keyLevel;
    public Button keyTempDown;
    public MaterialButton keyTempUp;
    public Button keyTimer;
    public LinearLayout layoutAntifreezeTemp;
    public LinearLayout layoutCorrectionTemp;
    public LinearLayout layoutProtectTemp;
    public LinearLayout layoutProtectTime;
    public LinearLayout layoutTolerance;
    public LinearLayout layoutTriggerProtectTime;
    public LinearLayout layoutUpperLimit;
    public LinearLayout linearLayout;
    public ImageButton lockButton;
    public TextView lockText;
    public ImageButton modeButton;
    public ImageView modeImage;
    public TextView modeText;
    public TextView modeTextView;
    public MyGridView myGridView;
    public TextView nextTimeText;
    public NumberPicker numberPicker;
    public TextView pm25Textview;
    public TextView pm25TextviewLeftNumber;
    public View powerButton;
    public TextView powerOffTextView;
    public TextView powerOnTextView;
    public SeekBar progressSeekBarExhaust;
    public SeekBar progressSeekBarSupply;
    public ImageButton reduceButton;
    public RelativeLayout relativeLayoutTank;
    public MyScrollView scrollview;
    public SwitchCompat switchAuto;
    public SwitchCompat switchShowFloorTemp;
    public TextView targetTempText;
    public View tempTipView;
    public TextView textCurrentTemp;
    public TextView textDeviceName;
    public TextView textExhaust;
    public TextView textHeatStatus;
    public TextView textHeatTemp;
    public TextView textInnerTemp;
    public TextView textMode;
    public TextView textShowerMode;
    public TextView textSupply;
    public TextView textTargetTemp;
    public TextView textViewCurrentTemperature;
    public TextView textViewLevel;
    public TextView textViewOffTime;
    public TextView textViewOnTime;
    public TextView textViewSettedTemperature;
    public TimePicker timePicker;
    public ImageView turnwhere;
    public TextView windTextView;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonAction;
    /**
     * Despite the note above, each of these is set by one variant: buttonAction, buttonExtra,
     * buttonOption, buttonStatus, the three fan-speed names and the two mode names by variant 2;
     * buttonAuto by variant 3; and fanSwitch, the four seek-bar names and valuePicker by variant
     * 4.
     */
    public View buttonAuto;
    public View buttonExtra;
    public View buttonFanSpeedHigh;
    public View buttonFanSpeedLow;
    public View buttonFanSpeedMedium;
    public View buttonModeAirSupply;
    public View buttonModeDry;
    public View buttonOption;
    public View buttonStatus;
    public View fanSwitch;
    public View highSeekBar;
    public View lowSeekBar;
    public View seekBarStart, seekBarEnd;
    public View valuePicker;
    // KD5P7010 param screen: the names its ThermostatParamBinder kinds write (0 trigger time,
    // 1 upper limit, 2 antifreeze, 3 correction, 4 protect temp, 5 protect time, 6 tolerance).
    public TextView floorHourText, floorTempText, holidayHourText, protectTempText, fanDelayText,
            durationMinutesText, correctionTempText;

    /**
     * The variant decides what each of view1 to view18 must be. A mapped view of the wrong class
     * throws ClassCastException during construction, while positions a variant does not read may
     * be null. For example, variant 0 reads neither view5 nor view11.
     */
    public ActivityDeviceWaterHeaterK4C2Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, int variant) {
        this.rootView = (ViewGroup) rootView;
        this.root = this.rootView;
        // The switch is the only check on the variant; any other number falls to default.
        switch (variant) {
            case 0: // activity_device_water_heater_k4c1 (ActivityDeviceWaterHeaterK4C1)
                // The four error indicators are cast to TextView, so view1 to view4 must be
                // TextViews whatever their names suggest.
                imageViewError1 = (TextView) view1;
                imageViewError2 = (TextView) view2;
                imageViewError3 = (TextView) view3;
                imageViewError4 = (TextView) view4;
                keyClose = (Button) view6;
                keyLevel = (Button) view7;
                keyTempDown = (Button) view8;
                // keyTempUp alone among the keys must be a MaterialButton; the others only need to
                // be Buttons.
                keyTempUp = (MaterialButton) view9;
                keyTimer = (Button) view10;
                // The tank layout is view12, and the five texts follow in view13 to view17.
                relativeLayoutTank = (RelativeLayout) view12;
                textViewCurrentTemperature = (TextView) view13;
                textViewLevel = (TextView) view14;
                textViewOffTime = (TextView) view15;
                textViewOnTime = (TextView) view16;
                textViewSettedTemperature = (TextView) view17;
                break;
            case 1: // activity_device_water_heater_k4c2 (ActivityDeviceWaterHeaterK4C2)
                // buttonAdd is a plain View here (view1), while buttonHeatMode, buttonShowerMode
                // and buttonTimer are cast to ImageButton.
                buttonAdd = view1;
                buttonHeatMode = (ImageButton) view2;
                // The chained assignment gives buttonPower and buttonMode the same view3, so in
                // this variant the power name and the mode name reach one view.
                buttonPower = buttonMode = view3;
                buttonReduce = view4;
                buttonShowerMode = (ImageButton) view5;
                buttonTimer = (ImageButton) view6;
                // The same field names recur in variant 7 at other positions. For example,
                // imageMode is view7 here but view10 there, so the variant number must match the
                // layout.
                imageMode = (ImageView) view7;
                imageRssi = (ImageView) view8;
                imageShowerMode = (ImageView) view9;
                imageTemp1 = (ImageView) view10;
                imageTemp2 = (ImageView) view11;
                imageTempLevel = (ImageView) view12;
                textHeatStatus = (TextView) view13;
                textHeatTemp = (TextView) view14;
                textInnerTemp = (TextView) view15;
                textMode = (TextView) view16;
                textShowerMode = (TextView) view17;
                break;
            case 2: // activity_k5c12_lite (K5C12LiteActivity)
                banner = (Banner) view1;
                // The click lines name add and reduce one key apart (K5c12ClickListener kind 10 steps
                // down, 12 up): each name is set to the key that does what its listener does.
                buttonAdd = view17;
                // The field is a plain View, but the cast still requires view3 to be an
                // ImageButton.
                buttonClose = (ImageButton) view3;
                buttonDelay = (MaterialButton) view4;
                // LiteActivityCallbacks' names: delay (15/16), lock (17), step down (0 -> 2) and up (5 -> 18),
                // fan and dehumidify modes (5, 6), low/medium/high fan (10, 11, 13).
                buttonOption = view4;
                // Several of these duplicate other fields: buttonStatus and buttonLock are view9,
                // buttonExtra and buttonAdd are view17, buttonAction and buttonReduce are view2,
                // and buttonOption and buttonDelay are view4.
                buttonStatus = view9;
                buttonExtra = view17;
                buttonAction = view2;
                buttonModeAirSupply = view13;
                buttonModeDry = view12;
                // The fan names cross over by position: low and buttonFanOne are view6, medium and
                // buttonFanTwo are view8, and high and buttonFanThree are view7.
                buttonFanSpeedLow = view6;
                buttonFanSpeedMedium = view8;
                buttonFanSpeedHigh = view7;
                // view5 is stored as both buttonFanAuto and buttonFanSpeedAuto.
                buttonFanAuto = (MaterialButton) view5;
                buttonFanSpeedAuto = (MaterialButton) view5;
                buttonFanOne = (MaterialButton) view6;
                buttonFanThree = (MaterialButton) view7;
                buttonFanTwo = (MaterialButton) view8;
                buttonLock = view9;
                // view10 to view15 must be MaterialButtons: the five mode buttons and buttonMore.
                // buttonModeDehum and buttonModeFan are also buttonModeDry and buttonModeAirSupply
                // above.
                buttonModeAuto = (MaterialButton) view10;
                buttonModeCool = (MaterialButton) view11;
                buttonModeDehum = (MaterialButton) view12;
                buttonModeFan = (MaterialButton) view13;
                buttonModeHeat = (MaterialButton) view14;
                buttonMore = (MaterialButton) view15;
                buttonPower = view16;
                powerButton = view16; // K5c12ClickListener kind 11 reads the power button under this name
                // With buttonAdd at view17 and buttonReduce at view2, the two step keys are far
                // apart in argument order. Keep both positions when reordering.
                buttonReduce = view2;
                // The banner (view1) must be the banner library's Banner, and the device name is
                // the last position, view18.
                textDeviceName = (TextView) view18;
                break;
            case 3: // activity_device_fresh_air_system_k9c3 (ActivityDeviceMelnoNorSystemK9C3)
                // The first six positions are the three status texts, the grid (which must be the
                // project's MyGridView) and the on/off time texts.
                airQualityTextView = (TextView) view1;
                modeTextView = (TextView) view2;
                myGridView = (MyGridView) view3;
                powerOffTextView = (TextView) view4;
                powerOnTextView = (TextView) view5;
                windTextView = (TextView) view6;
                // Mode and power each get two plain View names: view8 is buttonMode and
                // buttonAuto, and view9 is buttonPower and buttonClose. No class is checked for
                // either.
                buttonMode = view8;
                buttonPower = view9;
                buttonAuto = view8; // MelnoNorClickListener: mode button
                buttonClose = view9; // MelnoNorClickListener: power button
                // view10 and view11 must be Buttons.
                buttonTime = (Button) view10;
                buttonWind = (Button) view11;
                imageRing = (ImageView) view12;
                // The two PM2.5 texts are view14 and view15. The scroll view (view16) must be the
                // project's MyScrollView, so a plain ScrollView there fails the cast.
                pm25Textview = (TextView) view14;
                pm25TextviewLeftNumber = (TextView) view15;
                scrollview = (MyScrollView) view16;
                turnwhere = (ImageView) view18;
                break;
            case 4: // activity_device_fresh_air_system_k9c5_timer_dialog (ActivityDeviceMelnoNorSystemK9C5TimerDialog)
                // The weekday boxes start at view2 and run in alphabetical order of their names:
                // view2 is Friday and view8 is Wednesday.
                checkBoxFriday = (CheckBox) view2;
                checkBoxMonday = (CheckBox) view3;
                checkBoxSaturday = (CheckBox) view4;
                checkBoxSunday = (CheckBox) view5;
                checkBoxThursday = (CheckBox) view6;
                checkBoxTuesday = (CheckBox) view7;
                checkBoxWednesday = (CheckBox) view8;
                imageButtonComplete = (ImageButton) view9;
                linearLayout = (LinearLayout) view10;
                // numberPicker and valuePicker are the same view11.
                numberPicker = (NumberPicker) view11;
                valuePicker = view11;
                // The fan switch is switchAuto (ClickDispatcher 2 sends 1028 while it is off).
                fanSwitch = view14;
                // Exhaust is view12 and supply is view13. With the names below, the supply bar is
                // also lowSeekBar and seekBarStart, and the exhaust bar is also highSeekBar and
                // seekBarEnd.
                progressSeekBarExhaust = (SeekBar) view12;
                progressSeekBarSupply = (SeekBar) view13;
                // The level word keeps the supply bar in the low byte and the exhaust bar in the high one.
                lowSeekBar = seekBarStart = view13;
                highSeekBar = seekBarEnd = view12;
                // The same view14 as fanSwitch, here checked as a SwitchCompat.
                switchAuto = (SwitchCompat) view14;
                textExhaust = (TextView) view15;
                textSupply = (TextView) view16;
                // Must be a framework TimePicker.
                timePicker = (TimePicker) view17;
                break;
            case 5: // activity_device_thermostat_kd5p7010_param (ActivityDeviceThermostatKD5P7010Param)
                // view1 and view2 are the cancel and save Buttons. view3 to view9 are the seven
                // row layouts in alphabetical order of their names, and view10 is the
                // floor-temperature switch.
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                layoutAntifreezeTemp = (LinearLayout) view3;
                layoutCorrectionTemp = (LinearLayout) view4;
                layoutProtectTemp = (LinearLayout) view5;
                layoutProtectTime = (LinearLayout) view6;
                layoutTolerance = (LinearLayout) view7;
                layoutTriggerProtectTime = (LinearLayout) view8;
                layoutUpperLimit = (LinearLayout) view9;
                switchShowFloorTemp = (SwitchCompat) view10;
                // Texts (antifreeze, correction, protect temp, protect time, tolerance, trigger
                // time, upper limit = view11..17) by the bg_cfg position whose text each
                // ThermostatParamBinder kind shows: kind 2 position 0, 3 -> 1, 4 -> 2, 5 -> 3,
                // 6 -> 4, 0 -> 5, 1 -> 6 (correction, upper limit, tolerance, protect temp,
                // trigger time, protect time, antifreeze).
                holidayHourText = (TextView) view12;
                // Traced with the order in the note above: view11 (antifreeze) is floorTempText,
                // view12 (correction) holidayHourText, view13 (protect temp) durationMinutesText,
                // view14 (protect time) floorHourText, view15 (tolerance) fanDelayText, view16
                // (trigger time) correctionTempText and view17 (upper limit) protectTempText.
                protectTempText = (TextView) view17;
                fanDelayText = (TextView) view15;
                durationMinutesText = (TextView) view13;
                correctionTempText = (TextView) view16;
                floorHourText = (TextView) view14;
                floorTempText = (TextView) view11;
                break;
            case 6: // activity_device_thermostat_kp1c8 (ActivityDeviceThermostatKP1C8)
                // powerButton is declared as View but cast to ImageButton, so view5 must be one.
                // buttonPower and buttonLock below add plain View names for view5 and view3.
                addButton = (ImageButton) view1;
                fanButton = (ImageButton) view2;
                lockButton = (ImageButton) view3;
                modeButton = (ImageButton) view4;
                powerButton = (ImageButton) view5;
                reduceButton = (ImageButton) view6;
                // The names its power and key lock listener reads them by.
                buttonPower = view5;
                buttonLock = view3;
                // The two images are view7 and view9, and the six texts are view11 to view16.
                animationImage = (ImageView) view7;
                modeImage = (ImageView) view9;
                currentTempText = (TextView) view11;
                fanLevelText = (TextView) view12;
                lockText = (TextView) view13;
                modeText = (TextView) view14;
                nextTimeText = (TextView) view15;
                targetTempText = (TextView) view16;
                // An uncast view18, so any View class is accepted here.
                tempTipView = view18;
                break;
            case 7: // activity_device_thermostat_k5c2 (ActivityDeviceThermostatK5C2)
                // This variant fills the plain View names buttonAdd, buttonLock, buttonMode,
                // buttonPower and buttonReduce from view1 and view3 to view6, so unlike variant 6
                // no class is checked for them. Only buttonFan must be an ImageButton.
                buttonAdd = view1;
                buttonFan = (ImageButton) view2;
                buttonLock = view3;
                buttonMode = view4;
                buttonPower = view5;
                buttonReduce = view6;
                imageFan = (ImageView) view7;
                imageHot = (ImageView) view8;
                imageLock = (ImageView) view9;
                imageMode = (ImageView) view10;
                imageRefrigeration = (ImageView) view11;
                imageTimer = (ImageView) view12;
                // The texts are view14 to view16, and buttonTemp is view18.
                textCurrentTemp = (TextView) view14;
                textMode = (TextView) view15;
                textTargetTemp = (TextView) view16;
                buttonTemp = view18;
                break;
            // An unknown variant lands here, leaving only rootView and root set.
            default:
                break;
        }
    }

    /**
     * Returns the same object as the root field.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
