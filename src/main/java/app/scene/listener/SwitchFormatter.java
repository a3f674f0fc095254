/*
 * Turns a NumberPicker index into the label shown for it on many device screens. kind chooses the
 * branch and also fixes what target must be: a screen, a JsonNode of labels or an int array.
 * target is cast on every call, so a mismatched pair throws ClassCastException on the first
 * format. Each branch either delegates to a method of the target, looks the index up in a list, or
 * builds the label itself: a fixed pair of on/off style strings, or a cancel-delay string for 0
 * and a minute or hour plural otherwise.
 */
package app.scene.listener;

import android.content.res.Resources;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17LinkageSet;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP09C0200ModeConfig;
import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Holds no mutable state, so one instance can format any number of values.
 */
public final class SwitchFormatter implements NumberPicker.Formatter {
    /**
     * Values 0 to 28 select the branches below; every other value, including negatives, falls to
     * the smart motor branch.
     */
    public final int kind;
    /**
     * It is never null-checked, and every branch uses it, so a null target makes any call throw
     * NullPointerException.
     */
    public final Object target;

    public SwitchFormatter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final String format(int value) {
        // Shared string ids: open is used by kinds 13 and 17, and openPower by kind 5.
        int open = R.string.text_open_2;
        int openPower = R.string.text_open_power;
        Object o = this.target;
        // Every branch returns directly, so there is no fall-through between kinds.
        switch (kind) {
            // Scene type picker: 0 is labelled one-click and any other value automatic.
            case 0: {
                SmartFragment fragment = (SmartFragment) o;
                int mask = SmartFragment.defaultMode;
                String k;
                if (value == 0) {
                    k = fragment.getString(R.string.smart_text_one_click);
                } else {
                    k = fragment.getString(R.string.smart_text_auto);
                }
                return k;
            }
            // target is an array-like JsonNode of labels. An index past its end gives a missing
            // node, and asText returns the empty string; for example, value 5 on a three-element
            // array shows nothing.
            case 1: {
                JsonNode filtered = (JsonNode) o;
                int def = SmartSelectDeviceActionActivity.DEFAULT_CODE;
                JsonNode node = filtered.path(value);
                return node.asText("");
            }
            // Delegates the label to the screen. Kinds 2, 3, 4, 6, 18, 27, 28 and the default
            // branch all work this way.
            case 2: {
                ActivityDeviceTimerV2Detail detailTmr = (ActivityDeviceTimerV2Detail) o;
                int zero = ActivityDeviceTimerV2Detail.DEFAULT_ZERO;
                return detailTmr.getPowerText(value);
            }
            // The high-order mode action label here and, in kind 4, the condition operator label
            // both come from the screens themselves.
            case 3: {
                ActivityDeviceHighOrderModeSetAction action = (ActivityDeviceHighOrderModeSetAction) o;
                int defIndex = ActivityDeviceHighOrderModeSetAction.DEFAULT_INDEX;
                return action.getActionLabel(value);
            }
            case 4: {
                ActivityDeviceHighOrderModeSetCondition condition = (ActivityDeviceHighOrderModeSetCondition) o;
                int gte = ActivityDeviceHighOrderModeSetCondition.DEFAULT_OPERATOR;
                return condition.getOperatorLabel(value);
            }
            // Timer V1 action: 0 means power on, and every other value means power off.
            case 5: {
                ActivityDeviceTimerV1Detail detailV1 = (ActivityDeviceTimerV1Detail) o;
                int on = ActivityDeviceTimerV1Detail.DEFAULT_VALUE;
                String stateKey;
                if (value == 0) {
                    stateKey = detailV1.getString(openPower);
                } else {
                    stateKey = detailV1.getString(R.string.text_close_power);
                }
                return stateKey;
            }
            case 6: {
                ActivityDeviceAromatherapyK1C4 k1c4 = (ActivityDeviceAromatherapyK1C4) o;
                int nominalDensityValue = ActivityDeviceAromatherapyK1C4.NONE;
                return k1c4.densityText(value);
            }
            // Delay in minutes: 0 is shown as cancelling the delay. For other values the plural
            // quantity is value clamped up to 1, while the printed number stays value. For
            // example, 1 uses quantity 1 and prints 1, and 30 uses quantity 30 and prints 30.
            case 7: {
                ActivityDeviceBoilerCompanionKP1C17 kp1c17 = (ActivityDeviceBoilerCompanionKP1C17) o;
                int deviceValueForOff = ActivityDeviceBoilerCompanionKP1C17.DEFAULT_FLAG;
                String waterTempText;
                if (value == 0) {
                    waterTempText = kp1c17.getString(R.string.text_cancel_delay);
                } else {
                    // getQuantityString picks the plural form from its second argument and then
                    // formats the chosen string with the args array.
                    Resources px = kp1c17.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    // Clamping only matters below 2. With 0 handled above, it leaves 1 at 1 and
                    // larger values unchanged, so the quantity equals value for all positive
                    // input.
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    waterTempText = px.getQuantityString(quaTemNum, px1, args);
                }
                return waterTempText;
            }
            case 8: {
                ActivityDeviceBoilerCompanionKP1C17Advance advanced = (ActivityDeviceBoilerCompanionKP1C17Advance) o;
                int defWindMode = ActivityDeviceBoilerCompanionKP1C17Advance.DEFAULT_INDEX;
                String powerLabel;
                if (value == 0) {
                    powerLabel = advanced.getString(R.string.text_close);
                } else {
                    int h = value;
                    Locale locale = Locale.getDefault();
                    String powerLabelFormat = "%d\u2103";
                    Object[] args = new Object[1];
                    int h1 = h;
                    Integer number = Integer.valueOf(h1);
                    args[0] = number;
                    powerLabel = String.format(locale, powerLabelFormat, args);
                }
                return powerLabel;
            }
            // Linkage mode: 0 is auto, and anything else is manual.
            case 9: {
                ActivityDeviceBoilerCompanionKP1C17LinkageSet linkageSet = (ActivityDeviceBoilerCompanionKP1C17LinkageSet) o;
                int active = ActivityDeviceBoilerCompanionKP1C17LinkageSet.DEFAULT_ACTIVE_MODE;
                String labelKey;
                if (value == 0) {
                    labelKey = linkageSet.getString(R.string.mode_sport_auto);
                } else {
                    labelKey = linkageSet.getString(R.string.mode_sport_manual);
                }
                return labelKey;
            }
            // Same minute-based delay label as kind 7, for the lite screen.
            case 10: {
                KP1C17LiteActivity lite = (KP1C17LiteActivity) o;
                int defaultVal = KP1C17LiteActivity.DEFAULT_VALUE;
                String delayLabel;
                if (value == 0) {
                    delayLabel = lite.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = lite.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    delayLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return delayLabel;
            }
            // Indexes the screen's fan level names directly. value must lie within that array, or
            // ArrayIndexOutOfBoundsException is thrown.
            case 11: {
                ActivityDeviceMelnoNorSystemSetFan fan = (ActivityDeviceMelnoNorSystemSetFan) o;
                return fan.fanLevelNames[value];
            }
            // Delay in hours: 0 cancels the delay, and any other value uses the hour plural with
            // the same clamping as the minute branches. For example, 3 uses quantity 3 and prints
            // 3.
            case 12: {
                ActivityDeviceMelnoNorSystemK01C0500 k01c0500 = (ActivityDeviceMelnoNorSystemK01C0500) o;
                int q = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                String delayDropText;
                if (value == 0) {
                    delayDropText = k01c0500.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = k01c0500.getResources();
                    int quaTemNum = R.plurals.text_hour;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    delayDropText = px.getQuantityString(quaTemNum, px1, args);
                }
                return delayDropText;
            }
            // Here 1 means closed and every other value open, the reverse of kind 17, so the index
            // order of the picker differs between these two screens.
            case 13: {
                ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet = (ActivityDeviceMelnoNorSystemK01C0500ParamSet) o;
                int v = ActivityDeviceMelnoNorSystemK01C0500ParamSet.DEFAULT_VALUE;
                String powerState;
                if (value == 1) {
                    powerState = paramSet.getString(R.string.text_close);
                } else {
                    powerState = paramSet.getString(open);
                }
                return powerState;
            }
            // Timer dialog: 0 is power on and 1 is power off.
            case 14: {
                ActivityDeviceMelnoNorSystemK9C5TimerDialog timerDialog = (ActivityDeviceMelnoNorSystemK9C5TimerDialog) o;
                int counter = ActivityDeviceMelnoNorSystemK9C5TimerDialog.NONE;
                String textOpen;
                if (value != 0) {
                    if (value != 1) {
                        textOpen = null;
                    } else {
                        textOpen = timerDialog.getString(R.string.text_close_power);
                    }
                } else {
                    textOpen = timerDialog.getString(R.string.text_open_power);
                }
                return textOpen;
            }
            // Hour-based delay as in kind 12; kinds 16, 25 and 26 repeat the same code for their
            // screens.
            case 15: {
                ActivityDeviceMelnoNorSystemKP01C1530 kp01c1530 = (ActivityDeviceMelnoNorSystemKP01C1530) o;
                int modeDefaults = ActivityDeviceMelnoNorSystemKP01C1530.DEFAULT_VALUE;
                String modeString;
                if (value == 0) {
                    modeString = kp01c1530.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp01c1530.getResources();
                    int quaTemNum = R.plurals.text_hour;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    modeString = px.getQuantityString(quaTemNum, px1, args);
                }
                return modeString;
            }
            case 16: {
                KP01C1530LiteActivity kp01c1530Lite = (KP01C1530LiteActivity) o;
                int defaults = KP01C1530LiteActivity.DEFAULT_CODE;
                String hourChoiceLabel;
                if (value == 0) {
                    hourChoiceLabel = kp01c1530Lite.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp01c1530Lite.getResources();
                    int quaTemNum = R.plurals.text_hour;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    hourChoiceLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return hourChoiceLabel;
            }
            // Infrared parameter: 1 is open, and every other index is closed.
            case 17: {
                ActivityDeviceInfraredParamSetting paramSetting = (ActivityDeviceInfraredParamSetting) o;
                int v = ActivityDeviceInfraredParamSetting.DEFAULT_INT;
                String powerState;
                if (value == 1) {
                    powerState = paramSetting.getString(open);
                } else {
                    powerState = paramSetting.getString(R.string.text_close);
                }
                return powerState;
            }
            case 18: {
                ActivityDeviceInfraredHighOrderMode highOrder = (ActivityDeviceInfraredHighOrderMode) o;
                int value1 = ActivityDeviceInfraredHighOrderMode.DEFAULT_VALUE;
                return highOrder.getStatusText(value);
            }
            // Minute-based delay as in kind 7; kinds 20, 21 and 22 use the same code.
            case 19: {
                K5C12LiteActivity k5C12Lite = (K5C12LiteActivity) o;
                int mode = K5C12LiteActivity.DEFAULT_MODE;
                String delayCodeLabel;
                if (value == 0) {
                    delayCodeLabel = k5C12Lite.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = k5C12Lite.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    delayCodeLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return delayCodeLabel;
            }
            case 20: {
                ActivityDeviceInfraredACKP5C1ControlType controlType = (ActivityDeviceInfraredACKP5C1ControlType) o;
                int key = ActivityDeviceInfraredACKP5C1ControlType.DEFAULT_VALUE;
                String timerLabel;
                if (value == 0) {
                    timerLabel = controlType.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = controlType.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    timerLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return timerLabel;
            }
            case 21: {
                KP5C1LiteActivity kp5c1Lite = (KP5C1LiteActivity) o;
                int delay = KP5C1LiteActivity.DEFAULT_VALUE;
                String durationLabel;
                if (value == 0) {
                    durationLabel = kp5c1Lite.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp5c1Lite.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    durationLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return durationLabel;
            }
            case 22: {
                ActivityDeviceInfraredACKP5C9ControlType kp5c9 = (ActivityDeviceInfraredACKP5C9ControlType) o;
                int max = ActivityDeviceInfraredACKP5C9ControlType.DEFAULT_VALUE;
                String cancelLabel;
                if (value == 0) {
                    cancelLabel = kp5c9.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp5c9.getResources();
                    int quaTemNum = R.plurals.text_minute2;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    cancelLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return cancelLabel;
            }
            // Door timer: 1 opens the door, and any other value closes it.
            case 23: {
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer doorTimer = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) o;
                int onCode = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.ZERO_CODE;
                String statusText;
                if (value == 1) {
                    statusText = doorTimer.getString(R.string.text_open_door);
                } else {
                    statusText = doorTimer.getString(R.string.text_close_door);
                }
                return statusText;
            }
            // target is an int array of hour counts. value indexes it, and the stored count, not
            // the index, is printed with the fixed suffix in the format; for example, hours {1, 2,
            // 4} with value 2 prints 4. A value outside the array throws
            // ArrayIndexOutOfBoundsException.
            case 24: {
                int[] hours = (int[]) o;
                int all = KD06P0100Activity.DEFAULT_VALUE;
                String durationStr = String.format(Locale.getDefault(), "%d小时", Integer.valueOf(hours[value]));
                return durationStr;
            }
            case 25: {
                KP1C1800Activity kp1c1800 = (KP1C1800Activity) o;
                int nominalGrade = KP1C1800Activity.DEFAULT_FLAG;
                String gradeLabel;
                if (value == 0) {
                    gradeLabel = kp1c1800.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp1c1800.getResources();
                    int quaTemNum = R.plurals.text_hour;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    gradeLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return gradeLabel;
            }
            case 26: {
                KP1C1800LiteActivity kp1c1800Lite = (KP1C1800LiteActivity) o;
                int actives = KP1C1800LiteActivity.DEFAULT_INT;
                String activeLabel;
                if (value == 0) {
                    activeLabel = kp1c1800Lite.getString(R.string.text_cancel_delay);
                } else {
                    Resources px = kp1c1800Lite.getResources();
                    int quaTemNum = R.plurals.text_hour;
                    Object[] args = new Object[1];
                    int h = value;
                    if (value < 2) {
                        h = 1;
                    }
                    int px1 = h;
                    Integer num = Integer.valueOf(value);
                    args[0] = num;
                    activeLabel = px.getQuantityString(quaTemNum, px1, args);
                }
                return activeLabel;
            }
            // The mode names for this screen and for kind 28 come from their own modeText and
            // getModeName methods.
            case 27: {
                ActivityDeviceKP1C8810 kp1c8810 = (ActivityDeviceKP1C8810) o;
                int initArray = ActivityDeviceKP1C8810.INITIAL_VALUE;
                return kp1c8810.modeText(value);
            }
            case 28: {
                ActivityDeviceKP1C8812 kp1c8812 = (ActivityDeviceKP1C8812) o;
                int out = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                return kp1c8812.getModeName(value);
            }
            // Reached for kind 29 and above and for negative kinds. target must be the smart motor
            // mode screen, whose formatPercent builds the label.
            default: {
                ActivityDeviceSmartMotorKP09C0200ModeConfig motorConfig = (ActivityDeviceSmartMotorKP09C0200ModeConfig) o;
                int val001 = ActivityDeviceSmartMotorKP09C0200ModeConfig.DEFAULT_VALUE;
                return motorConfig.formatPercent(value);
            }
        }
    }
}
