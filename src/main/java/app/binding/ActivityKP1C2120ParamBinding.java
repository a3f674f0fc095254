/*
 * Holds the views of five screens in one object: an infrared air conditioner, a fresh-air fan
 * dialog, a parameter dialog, a thermostat and a lite thermostat panel. The constructor takes the
 * root, nineteen positional views and a variant number, and only the variant decides which
 * positional view lands in which field and with which cast. Several fields can hold the same view
 * object, so a write through one name shows on the view the other name reads. Apart from the final
 * rootView, fields are public and non-final. Names their variant never sets are null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.youth.banner.Banner;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ActivityKP1C2120ParamBinding {
    /**
     * Set before the switch and cast only to ViewGroup, so every variant gets a root of any layout
     * class. It is null only if the caller passed null.
     */
    public final ViewGroup rootView;

    /**
     * Filled only by variant 4, from view1; on every other screen it is null.
     */
    public Banner banner;
    /**
     * Declared as plain View, so variants 0, 3 and 4 store it without a cast and any view class
     * passes. Code that needs button calls must cast it.
     */
    public View buttonAdd;
    public MaterialButton buttonAllHeat;
    public Button buttonCancel;
    public ImageButton buttonClose;
    public MaterialButton buttonCool;
    public MaterialButton buttonDelay;
    public ImageButton buttonDownSwing;
    public View buttonFan;
    public MaterialButton buttonFanAuto;
    public View buttonFanHigh;
    public View buttonFanLow;
    public View buttonFanMedium;
    public MaterialButton buttonFanOne;
    public MaterialButton buttonFanThree;
    public MaterialButton buttonFanTwo;
    public MaterialButton buttonFloorHeat;
    public MaterialButton buttonHeat;
    public View buttonLock;
    public ImageButton buttonMode;
    public MaterialButton buttonModeAuto;
    public MaterialButton buttonModeCool;
    public View buttonModeDry;
    public View buttonModeFan;
    public View buttonModeHeat;
    public MaterialButton buttonMore;
    public Button buttonOk;
    public View buttonPower;
    public View buttonReduce;
    public ImageButton buttonSwing;
    public MaterialButton buttonTempMinus;
    public MaterialButton buttonTempPlus;
    public View buttonTimer;
    public TextView childTempText;
    public TextView comfortableTempText;
    public ImageView imageAnimation;
    public ImageView imageFan;
    public ImageView imageHot;
    public ImageView imageLock;
    public ImageView imageMode;
    public ImageView imageRefrigeration;
    public ImageView imageTimer;
    /**
     * The supply and exhaust rows, filled only by variant 1, from view7 and view8.
     */
    public RelativeLayout layoutAirSupply;
    public RelativeLayout layoutAnimation;
    public LinearLayout layoutChildTemp;
    public LinearLayout layoutComfortableTemp;
    public LinearLayout layoutCorrectionTemp;
    public RelativeLayout layoutExhaustAir;
    public LinearLayout layoutLeaveTemp;
    public TextView layoutLock;
    public LinearLayout layoutRoot;
    public LinearLayout layoutSleepTemp;
    public LinearLayout layoutTempAlw;
    public LinearLayout layoutTempMax;
    public LinearLayout layoutTempMin;
    public TextView leaveTempText;
    public ImageView modeIcon;
    public NumberPicker numberExhaust;
    public NumberPicker numberSupply;
    public ConstraintLayout rootLayout;
    public TextView sleepTempText;
    public ImageView smallWind;
    public ImageView smallWindSpeed;
    public SwitchCompat switchExhaust;
    public SwitchCompat switchSupply;
    public TextView tempMaxText;
    public TextView tempMinText;
    public TextView textAirSupplyFan;
    public TextView textCurrentTemp;
    public TextView textDeviceName;
    public TextView textExhaustAirFan;
    public TextView textMode;
    public TextView textNextTime;
    public TextView textTargetTemp;
    public TextView textViewMode;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public TextView adjustText;
    public View buttonTemp;
    public View firstAutoSwitch;
    public TextView firstLabel;
    public View firstPicker;
    public View firstSection;
    public View secondAutoSwitch;
    public TextView secondLabel;
    public View secondPicker;
    public View secondSection;
    public TextView title;
    public TextView toleranceText;

    /**
     * The positional views have no fixed meaning. For example, view2 becomes buttonAdd in variant
     * 0, buttonOk in 1, buttonCancel in 2, buttonFan in 3, and both buttonReduce and
     * buttonTempPlus in 4. Each cast runs at assignment, so a view of the wrong class throws
     * ClassCastException here rather than at first use. A null argument passes any cast and leaves
     * its field null. An unknown variant takes the default branch and sets only rootView.
     */
    public ActivityKP1C2120ParamBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, int variant) {
        this.rootView = (ViewGroup) rootView;
        switch (variant) {
            // Air-conditioner variant: the control buttons come as view2 to view7, the animation,
            // layout and small status images as view8 to view13, and the texts as view14 to
            // view18.
            case 0: // activity_device_infrared_ac_kd7p2 (ActivityDeviceInfraredACKD7P2)
                buttonAdd = view2;
                buttonDownSwing = (ImageButton) view3;
                buttonSwing = (ImageButton) view3;
                buttonFan = view4;
                buttonMode = (ImageButton) view5;
                buttonPower = view6;
                buttonReduce = view7;
                imageAnimation = (ImageView) view8;
                layoutAnimation = (RelativeLayout) view9;
                layoutRoot = (LinearLayout) view10;
                modeIcon = (ImageView) view11;
                smallWind = (ImageView) view12;
                smallWindSpeed = (ImageView) view13;
                layoutLock = (TextView) view15;
                title = (TextView) view14; // the delay shutdown countdown (AcStatusCallback 0)
                textNextTime = (TextView) view16;
                textTargetTemp = (TextView) view17;
                textViewMode = (TextView) view18;
                break;
            // Fan dialog: cancel and ok come as view1 and view2. The rows and fan texts come
            // supply first (view7 and view8, view17 and view18), but the pickers and switches come
            // exhaust first (view11 and view12, view13 and view14).
            case 1: // activity_device_fresh_air_system_set_fan (ActivityDeviceMelnoNorSystemSetFan)
                buttonCancel = (Button) view1;
                buttonOk = (Button) view2;
                layoutAirSupply = (RelativeLayout) view7;
                layoutExhaustAir = (RelativeLayout) view8;
                numberExhaust = (NumberPicker) view11;
                numberSupply = (NumberPicker) view12;
                switchExhaust = (SwitchCompat) view13;
                switchSupply = (SwitchCompat) view14;
                // view17 and view18 are also stored as firstLabel and secondLabel below, so text
                // written through either name shows in the same TextView.
                textAirSupplyFan = (TextView) view17;
                textExhaustAirFan = (TextView) view18;
                // The texts FanSpeedPickerListener writes: the supply picker's (0) and the exhaust
                // picker's (1).
                firstLabel = (TextView) view17;
                secondLabel = (TextView) view18;
                break;
            // Argument order differs from field order here: ok comes as view1 and cancel as view2.
            // The eight rows come as view3 to view10 and the eight texts as view11 to view18, each
            // group in its own order; for example, sleep is view3 and its text is view13.
            case 2: // activity_kp1c2120_param (ActivityKP1C2120Param)
                // The screen hands kp1c2120.ParamClickListener and ParamTextConsumer each name's
                // kind; each name holds the row that kind picks or shows (ok saves as kind 8,
                // cancel goes back as 9; the texts show the values subscribed to them).
                buttonCancel = (Button) view2;
                buttonOk = (Button) view1;
                layoutTempAlw = (LinearLayout) view5;
                layoutCorrectionTemp = (LinearLayout) view8;
                layoutTempMin = (LinearLayout) view10;
                layoutTempMax = (LinearLayout) view9;
                layoutComfortableTemp = (LinearLayout) view6;
                layoutChildTemp = (LinearLayout) view4;
                layoutSleepTemp = (LinearLayout) view3;
                layoutLeaveTemp = (LinearLayout) view7;
                // These two are declared among the unmatched names yet are filled here. On this
                // screen adjustText holds view12 and toleranceText holds view11; on every other
                // screen they are null.
                adjustText = (TextView) view12;
                toleranceText = (TextView) view11;
                tempMinText = (TextView) view14;
                tempMaxText = (TextView) view16;
                leaveTempText = (TextView) view15;
                comfortableTempText = (TextView) view18;
                childTempText = (TextView) view17;
                sleepTempText = (TextView) view13;
                break;
            // Thermostat variant: view1 to view18 go to the fields mostly in declared order. view6
            // is stored twice, as buttonReduce and as buttonTemp.
            case 3: // activity_device_thermostat_k5c6 (ActivityDeviceThermostatK5C6)
                buttonAdd = view1;
                buttonFan = view2;
                buttonLock = view3;
                buttonMode = (ImageButton) view4;
                buttonPower = view5;
                buttonReduce = view6;
                // ThermostatK5c6RxHandler's step taps (7 down, 8 up) both hold off this one button.
                buttonTemp = view6;
                buttonTimer = view7;
                imageFan = (ImageView) view8;
                imageHot = (ImageView) view9;
                imageLock = (ImageView) view10;
                imageMode = (ImageView) view11;
                imageRefrigeration = (ImageView) view12;
                imageTimer = (ImageView) view13;
                rootLayout = (ConstraintLayout) view14;
                textCurrentTemp = (TextView) view15;
                textMode = (TextView) view16;
                textNextTime = (TextView) view17;
                textTargetTemp = (TextView) view18;
                break;
            // Most views here are stored under two names, one the clicks are wired on and one
            // LiteActivityConsumer reads. For example, view2 is both buttonReduce and
            // buttonTempPlus, view8 both buttonFanTwo and buttonFanAuto, view17 both buttonAdd and
            // buttonTempMinus, and view18 both buttonFanOne and buttonPower. A state written
            // through either name shows on the same button.
            case 4: // activity_kp01c1501_lite (KP01C1501LiteActivity)
                // Views are handed over in id order (banner, add, all_heat, close, cool, delay, fan,
                // fan_auto, fan_one, fan_three, fan_two, floor_heat, heat, lock, more, power, reduce,
                // timer, name). Each name holds the view that LiteActivityConsumer shows its state on
                // and the screen's click for that view is wired on (power 11 on buttonModeAuto;
                // work_mode 0..4 on buttonDelay/AllHeat/Cool/More/FanThree = heat, cool, fan, floor
                // heat, all heat; fan_mode 1..3, 0 on buttonFloorHeat/FanMedium/Heat/FanTwo; lock 12
                // on buttonTimer, delay 13 on buttonLock, timer 14 on buttonFanOne, full screen 15
                // on buttonFan; buttonAdd steps down, buttonReduce up). LiteActivityConsumer's other
                // names: buttonModeCool/Dry/Heat/Fan modes 1..4, buttonFanLow/Medium/High fan 1..3,
                // buttonFanAuto fan auto, buttonPower the timer, buttonTempMinus/Plus the steps.
                banner = (Banner) view1;
                buttonReduce = view2;
                buttonTempPlus = (MaterialButton) view2;
                buttonFanThree = (MaterialButton) view3;
                buttonModeFan = view3;
                buttonClose = (ImageButton) view4;
                buttonAllHeat = (MaterialButton) view5;
                buttonModeCool = (MaterialButton) view5;
                buttonDelay = (MaterialButton) view13;
                buttonCool = (MaterialButton) view7;
                buttonModeDry = view7;
                buttonFanTwo = (MaterialButton) view8;
                buttonFanAuto = (MaterialButton) view8;
                buttonFloorHeat = (MaterialButton) view9;
                buttonFanLow = view9;
                buttonHeat = (MaterialButton) view10;
                buttonFanHigh = view10;
                buttonLock = view6;
                buttonFanMedium = view11;
                buttonMore = (MaterialButton) view12;
                buttonModeHeat = view12;
                buttonTimer = view14;
                buttonFan = view15;
                buttonModeAuto = (MaterialButton) view16;
                buttonAdd = view17;
                buttonTempMinus = (MaterialButton) view17;
                buttonFanOne = (MaterialButton) view18;
                buttonPower = view18;
                // No other variant reads view19, so the device name is present only on this
                // screen.
                textDeviceName = (TextView) view19;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the root cast in the constructor, the same object whatever the variant. It is null
     * only if the caller passed a null root.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
