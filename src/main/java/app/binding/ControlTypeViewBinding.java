/*
 * Binds three control screens through one class whose variant chooses the fields: an infrared
 * remote panel with AC, TV and set-top-box keys, a socket safety monitor form and a compact
 * thermostat panel. The caller passes up to twenty-one views positionally. Each case casts them to
 * the field types and also stores some under extra plain-View names that other callbacks read, so
 * one widget often answers to two or three fields. The root is kept uncast as View, and every
 * field outside the chosen variant stays null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.youth.banner.Banner;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ControlTypeViewBinding {
    /**
     * Kept uncast, so any View is accepted as root; root below is the same object.
     */
    public final View rootView;
    public final View root;

    /**
     * Each field in this block is typed to one widget class, so the matching position must hold
     * that class or the constructor's cast fails.
     */
    public Banner banner;
    public MaterialButton buttonACMore;
    public MaterialButton buttonACPower;
    public MaterialButton buttonAcPower;
    public MaterialButton buttonAdd;
    public MaterialButton buttonAngleAuto;
    public MaterialButton buttonAngleBig;
    public MaterialButton buttonAngleMedium;
    public MaterialButton buttonAngleSmall;
    public Button buttonCancel;
    public ImageButton buttonClose;
    public MaterialButton buttonComfort;
    public MaterialButton buttonCustom1;
    public MaterialButton buttonCustom2;
    public MaterialButton buttonCustom3;
    public MaterialButton buttonCustom4;
    public MaterialButton buttonCustomMore;
    public MaterialButton buttonFanAuto;
    public MaterialButton buttonFanOne;
    public MaterialButton buttonFanThree;
    public MaterialButton buttonFanTwo;
    public MaterialButton buttonKeyLock;
    public MaterialButton buttonLock;
    public MaterialButton buttonModeCool;
    public MaterialButton buttonModeDehum;
    public MaterialButton buttonModeFan;
    public MaterialButton buttonModeHeat;
    public MaterialButton buttonMore;
    public MaterialButton buttonPower;
    public MaterialButton buttonReduce;
    public MaterialButton buttonSTBChannelAdd;
    public MaterialButton buttonSTBChannelReduce;
    public MaterialButton buttonSTBMore;
    public MaterialButton buttonSTBMute;
    public MaterialButton buttonSTBPower;
    public Button buttonSave;
    public MaterialButton buttonSleep;
    public MaterialButton buttonSuperStrong;
    public MaterialButton buttonTVMore;
    public MaterialButton buttonTVOk;
    public MaterialButton buttonTVPower;
    public MaterialButton buttonTVVolumeAdd;
    public MaterialButton buttonTVVolumeReduce;
    public MaterialButton buttonTempDown;
    public MaterialButton buttonTempUp;
    public MaterialButton buttonTimer;
    public ConstraintLayout layoutMaxP;
    public ConstraintLayout layoutMaxTemp;
    public ConstraintLayout layoutMaxVoltage;
    public ConstraintLayout layoutMinVoltage;
    public ConstraintLayout layoutSecurity;
    public TextView textDeviceName;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonFanAngle0;
    public View buttonFanAngle1;
    public View buttonFanAngle2;
    public View buttonFanAngle3;
    public View buttonFanSet0;
    public View buttonFanSet1;
    public View buttonFanSet2;
    public View buttonFanSet3;
    public View buttonKey1;
    public View buttonKey2;
    public View buttonKey3;
    public View buttonKey4;
    public View buttonMode0;
    public View buttonMode1;
    public View buttonMode2;
    public View buttonMode3;
    /**
     * The ordinal value texts and fourthValueView are filled only by variant 1.
     */
    public TextView eighthValueText;
    public TextView fifthValueText;
    public TextView firstValueText;
    public View fourthValueView;
    public TextView ninthValueText;
    public TextView secondValueText;
    public TextView seventhValueText;
    public TextView sixthValueText;
    public TextView thirdValueText;

    /**
     * In variant 2 one view can answer to up to three names: view13, for example, becomes
     * buttonModeCool and, further down, buttonFanSet0.
     */
    public ControlTypeViewBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, int variant) {
        this.rootView = rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // activity_device_infrared_ac_kd7p2_control_type (ActivityDeviceInfraredACD7P2ControlType)
                buttonACMore = (MaterialButton) view1;
                // buttonACPower and buttonAcPower differ only in letter case and hold the same
                // view2.
                buttonACPower = (MaterialButton) view2;
                buttonAcPower = (MaterialButton) view2;
                buttonComfort = (MaterialButton) view3;
                // view4 to view7 are stored twice, as buttonCustom1 to 4 here and as the
                // plain-View buttonKey1 to 4 below, so both names reach the same four buttons.
                buttonCustom1 = (MaterialButton) view4;
                buttonCustom2 = (MaterialButton) view5;
                buttonCustom3 = (MaterialButton) view6;
                buttonCustom4 = (MaterialButton) view7;
                // The custom keys 01 to 04 that DeviceResponseConsumer 0 names and labels.
                buttonKey1 = view4;
                buttonKey2 = view5;
                buttonKey3 = view6;
                buttonKey4 = view7;
                buttonCustomMore = (MaterialButton) view8;
                buttonSTBChannelAdd = (MaterialButton) view9;
                buttonSTBChannelReduce = (MaterialButton) view10;
                buttonSTBMore = (MaterialButton) view11;
                buttonSTBMute = (MaterialButton) view12;
                buttonSTBPower = (MaterialButton) view13;
                buttonSleep = (MaterialButton) view14;
                buttonSuperStrong = (MaterialButton) view15;
                buttonTVMore = (MaterialButton) view16;
                buttonTVOk = (MaterialButton) view17;
                buttonTVPower = (MaterialButton) view18;
                buttonTVVolumeAdd = (MaterialButton) view19;
                buttonTVVolumeReduce = (MaterialButton) view20;
                break;
            case 1: // ? (ActivityDeviceSocketKP03C0600SafetyMonitor)
                // Here the first two positions are plain Buttons and fill the non-Material
                // buttonCancel and buttonSave fields.
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                layoutMaxP = (ConstraintLayout) view3;
                layoutMaxTemp = (ConstraintLayout) view4;
                layoutMaxVoltage = (ConstraintLayout) view5;
                layoutMinVoltage = (ConstraintLayout) view6;
                layoutSecurity = (ConstraintLayout) view7;
                // SafetyMonitorBinder's kinds: each limit's value with its unit, its scaled form in the tips
                firstValueText = (TextView) view8;     // kind 0: max_P
                // The value texts arrive in position pairs 8 and 9, 11 and 12, 14 and 15, 17 and
                // 18; each field name's ordinal is its kind plus one, as the inline notes show.
                ninthValueText = (TextView) view9;     // kind 8
                thirdValueText = (TextView) view11;    // kind 2: max_temp
                secondValueText = (TextView) view12;   // kind 1
                eighthValueText = (TextView) view14;   // kind 7: max_V
                seventhValueText = (TextView) view15;  // kind 6
                sixthValueText = (TextView) view17;    // kind 5: min_V
                fifthValueText = (TextView) view18;    // kind 4
                // The kind 3 entry is the only one kept as plain View, so its slot need not be a
                // TextView.
                fourthValueView = view20;              // kind 3: warn_act
                break;
            case 2: // activity_kp1c1900_lite (KP1C1900LiteActivity)
                // banner must be a Banner view; the other fields of this variant take
                // MaterialButtons, except buttonClose, an ImageButton, and textDeviceName, a
                // TextView.
                banner = (Banner) view1;
                buttonAdd = (MaterialButton) view2;
                // view2 is both buttonAdd and buttonTempUp, view12 both buttonLock and
                // buttonKeyLock, and view19 both buttonReduce and buttonTempDown.
                buttonTempUp = (MaterialButton) view2;
                buttonAngleAuto = (MaterialButton) view3;
                buttonAngleBig = (MaterialButton) view4;
                buttonAngleMedium = (MaterialButton) view5;
                buttonAngleSmall = (MaterialButton) view6;
                buttonClose = (ImageButton) view7;
                buttonFanAuto = (MaterialButton) view8;
                buttonFanOne = (MaterialButton) view9;
                buttonFanThree = (MaterialButton) view10;
                buttonFanTwo = (MaterialButton) view11;
                buttonLock = (MaterialButton) view12;
                buttonKeyLock = (MaterialButton) view12;
                buttonModeCool = (MaterialButton) view13;
                buttonModeDehum = (MaterialButton) view14;
                buttonModeFan = (MaterialButton) view15;
                buttonModeHeat = (MaterialButton) view16;
                buttonMore = (MaterialButton) view17;
                buttonPower = (MaterialButton) view18;
                buttonReduce = (MaterialButton) view19;
                buttonTempDown = (MaterialButton) view19;
                buttonTimer = (MaterialButton) view20;
                textDeviceName = (TextView) view21;
                // The names LiteStateListener selects by value (its subjects hold the key after
                // their names): 5 by mode = the mode buttons, 6 by fan_set = the fan buttons, 7 by
                // fan_angle = the angle buttons, each at the value its LiteMenuClickListener sends.
                buttonFanSet0 = view13;
                // Traced through the fields above, buttonFanSet0 to 3 are the cool, heat, fan and
                // dehum mode buttons, so selecting buttonFanSet1 marks buttonModeHeat.
                buttonFanSet1 = view16;
                buttonFanSet2 = view15;
                buttonFanSet3 = view14;
                // buttonFanAngle0 to 3 are the fan buttons one, two, three and auto (view9, 11, 10
                // and 8).
                buttonFanAngle0 = view9;
                buttonFanAngle1 = view11;
                buttonFanAngle2 = view10;
                buttonFanAngle3 = view8;
                // buttonMode0 to 3 are the angle buttons small, medium, big and auto (view6, 5, 4
                // and 3).
                buttonMode0 = view6;
                buttonMode1 = view5;
                buttonMode2 = view4;
                buttonMode3 = view3;
                break;
            // Any other variant sets nothing beyond the two root names.
            default:
                break;
        }
    }

    /**
     * Returns the uncast root, so callers cast it if they need a particular layout class.
     */
    public View getRoot() {
        return rootView;
    }
}
