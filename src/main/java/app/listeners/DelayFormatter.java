/*
 * Turns a NumberPicker's integer value into display text for one of many device screens, choosing
 * the rule by the kind code fixed at construction. Each kind casts the stored activity to one
 * exact screen type, so pairing a kind with any other screen throws ClassCastException. Most kinds
 * show cancel-delay text for 0 and a pluralised minute or hour count otherwise; several rescale
 * the value first, two append a percent or a unit, and some hand the value to a method on the
 * screen itself.
 */
package app.listeners;

import android.widget.NumberPicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;
import com.fenmedex.app.device.thermostat.kp1c2120.ActivityKP1C2120Param;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class DelayFormatter implements NumberPicker.Formatter {

    /**
     * Picks the case in format; 0 to 23 each name a screen type, and any other value falls to the
     * default case, which casts to ActivityDeviceThermostatKP1C7Argument.
     */
    public final int kind;
    /**
     * Held only to be cast per kind and used for string and plural resources; NumberPicker calls
     * format on each visible value, so lookups happen during scrolling.
     */
    public final BaseActivity activity;

    public DelayFormatter(BaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final String format(int i) {
        switch (this.kind) {
            case 0:
                ActivityDeviceSmartMotorKP99C0200 smartMotorKP99C0200 = (ActivityDeviceSmartMotorKP99C0200) activity;
                int dft = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                // The quantity given to getQuantityString is clamped to at least 1 by i < 2 ? 1 :
                // i, so 1 picks the singular form, while the real value is still passed as the
                // format argument: 45 yields the minute plural filled with 45.
                return i == 0 ? smartMotorKP99C0200.getString(R.string.text_cancel_delay) : smartMotorKP99C0200.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 1:
                ActivityDeviceSmartMotorKP99C0200ParamSet smartMotorKP99C0200ParamSet = (ActivityDeviceSmartMotorKP99C0200ParamSet) activity;
                int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200ParamSet.DEFAULT_FLAG;
                // 101 is the one value shown as keep-status text; every other value, including 0,
                // becomes a percent string, for example 40 gives "40%".
                if (i == 101) {
                    return smartMotorKP99C0200ParamSet.getString(R.string.text_keep_status);
                } else {
                    return i + "%";
                }
            case 2:
                ActivityDeviceSmartMotorKP99C0200TimerDetail smartMotorKP99C0200TimerDetail = (ActivityDeviceSmartMotorKP99C0200TimerDetail) activity;
                int DEFAULT_FLAG__ = ActivityDeviceSmartMotorKP99C0200TimerDetail.DEFAULT_FLAG;
                // The mode wording lives on the timer-detail screen, so this kind only delegates
                // to formatMode.
                return smartMotorKP99C0200TimerDetail.formatMode(i);
            case 3:
                KP99C0200LiteActivity kp99C0200LiteActivity = (KP99C0200LiteActivity) activity;
                int DEFAULT_FLAG___ = KP99C0200LiteActivity.DEFAULT_FLAG;
                // Same cancel-or-minutes rule as kind 0, applied to the lite screen.
                return i == 0 ? kp99C0200LiteActivity.getString(R.string.text_cancel_delay) : kp99C0200LiteActivity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 4:
                ActivityDeviceSmartSwitchKP04C0400 smartSwitchKP04C0400 = (ActivityDeviceSmartSwitchKP04C0400) activity;
                int INITIAL_VALUE = ActivityDeviceSmartSwitchKP04C0400.INITIAL_VALUE;
                return i == 0 ? smartSwitchKP04C0400.getString(R.string.text_cancel_delay) : smartSwitchKP04C0400.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 5:
                ActivityDeviceSmartSwitchKP04C0400PowerOfMemory smartSwitchKP04C0400PowerOfMemory = (ActivityDeviceSmartSwitchKP04C0400PowerOfMemory) activity;
                int DEFAULT_VALUE_ = ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.DEFAULT_VALUE;
                // The power-memory screen builds the text itself through formatValue.
                return smartSwitchKP04C0400PowerOfMemory.formatValue(i);
            case 6:
                KP04C0400LiteActivity kp04C0400LiteActivity = (KP04C0400LiteActivity) activity;
                int DEFAULT_INDEX = KP04C0400LiteActivity.DEFAULT_INDEX;
                return i == 0 ? kp04C0400LiteActivity.getString(R.string.text_cancel_delay) : kp04C0400LiteActivity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 7:
                ActivityDeviceSocket deviceSocket = (ActivityDeviceSocket) activity;
                int INITIAL_STATE = ActivityDeviceSocket.INITIAL_STATE;
                return i == 0 ? deviceSocket.getString(R.string.text_cancel_delay) : deviceSocket.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 8:
                ActivityDeviceSocketKP03C0600SafetyMonitor deviceSocketKP03C0600SafetyMonitor = (ActivityDeviceSocketKP03C0600SafetyMonitor) activity;
                int DEFAULT_UNSET = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                // 0 maps to turn-off-power text and every other value to do-not-turn-off text; no
                // number is shown.
                return deviceSocketKP03C0600SafetyMonitor.getString(i == 0 ? R.string.text_turn_off_power : R.string.text_do_not_turn_off_power);
            case 9:
                KP03C0600LiteActivity kp03C0600LiteActivity = (KP03C0600LiteActivity) activity;
                int INITIAL_STATE_ = KP03C0600LiteActivity.INITIAL_STATE;
                return i == 0 ? kp03C0600LiteActivity.getString(R.string.text_cancel_delay) : kp03C0600LiteActivity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 10:
                ActivityDeviceThermostatHighOrderMode thermostatHighOrderMode = (ActivityDeviceThermostatHighOrderMode) activity;
                int INITIAL_STATE__ = ActivityDeviceThermostatHighOrderMode.INITIAL_STATE;
                // Delegates to the screen's describeMode, so the wording for each value is decided
                // there.
                return thermostatHighOrderMode.describeMode(i);
            case 11:
                ActivityDeviceThermostatKP01C5610 kp01C5610 = (ActivityDeviceThermostatKP01C5610) activity;
                int DEFAULT_MODE6 = ActivityDeviceThermostatKP01C5610.DEFAULT_MODE6;
                // 0 is checked before rescaling, so it never reaches the hour plural.
                if (i == 0) {
                    return kp01C5610.getString(R.string.text_cancel_delay);
                }
                // Values above 1 step in two-hour increments
                if (i != 1) {
                    // Traced: 1 stays 1 hour, 2 becomes (2-1)*2 = 2, and 5 becomes (5-1)*2 = 8, so
                    // picker values 1 and 2 both read as 2 or fewer hours and every later step
                    // adds two.
                    i--;
                    i *= 2;
                }
                return kp01C5610.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 12:
                KP01C1501Activity kp01C1501Activity = (KP01C1501Activity) activity;
                int INVALID_MODE_CODE = KP01C1501Activity.INVALID_MODE_CODE;
                // Hour plural with no rescaling: value 5 reads as 5 hours.
                return i == 0 ? kp01C1501Activity.getString(R.string.text_cancel_delay) : kp01C1501Activity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 13:
                KP01C1501LiteActivity kp01C1501LiteActivity = (KP01C1501LiteActivity) activity;
                int DEFAULT_MODE7 = KP01C1501LiteActivity.DEFAULT_MODE7;
                return i == 0 ? kp01C1501LiteActivity.getString(R.string.text_cancel_delay) : kp01C1501LiteActivity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 14:
                KP01C1510Activity kp01C1510Activity = (KP01C1510Activity) activity;
                int DEFAULT_INT = KP01C1510Activity.DEFAULT_INT;
                // Minute plural with no rescaling, so value 30 reads as 30 minutes.
                return i == 0 ? kp01C1510Activity.getString(R.string.text_cancel_delay) : kp01C1510Activity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 15:
                KP01C1510LiteActivity kp01C1510LiteActivity = (KP01C1510LiteActivity) activity;
                int DEFAULT_VALUE__ = KP01C1510LiteActivity.DEFAULT_VALUE;
                return i == 0 ? kp01C1510LiteActivity.getString(R.string.text_cancel_delay) : kp01C1510LiteActivity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 16:
                KP01C1520Activity kp01C1520Activity = (KP01C1520Activity) activity;
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                if (i == 0) {
                    return kp01C1520Activity.getString(R.string.text_cancel_delay);
                }
                if (i != 1) {
                    // Same rescaling as kind 11: value 3 becomes (3-1)*2 = 4 hours.
                    i--;
                    i *= 2;
                }
                return kp01C1520Activity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 17:
                KP01C1520LiteActivity kp01C1520LiteActivity = (KP01C1520LiteActivity) activity;
                int INITIAL_MODE = KP01C1520LiteActivity.INITIAL_MODE;
                if (i == 0) {
                    return kp01C1520LiteActivity.getString(R.string.text_cancel_delay);
                }
                if (i != 1) {
                    // Same rescaling as kind 11 for the lite screen: value 4 becomes 6 hours.
                    i--;
                    i *= 2;
                }
                return kp01C1520LiteActivity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 18:
                ActivityDeviceThermostatKP01C1630 kp01C1630 = (ActivityDeviceThermostatKP01C1630) activity;
                int DEFAULT_MODE8 = ActivityDeviceThermostatKP01C1630.DEFAULT_MODE8;
                // Hour plural with no rescaling; value 1 reads in the singular form.
                return i == 0 ? kp01C1630.getString(R.string.text_cancel_delay) : kp01C1630.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 19:
                KP01C1630LiteActivity kp01C1630LiteActivity = (KP01C1630LiteActivity) activity;
                int VERSION_CODE = KP01C1630LiteActivity.VERSION_CODE;
                // This lite screen formats with the minute plural, so value 20 reads as 20
                // minutes.
                return i == 0 ? kp01C1630LiteActivity.getString(R.string.text_cancel_delay) : kp01C1630LiteActivity.getResources().getQuantityString(R.plurals.text_minute2, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 20:
                ActivityKP1C2120Param kp1c2120Param = (ActivityKP1C2120Param) activity;
                int DEFAULT_VALUE = ActivityKP1C2120Param.DEFAULT_VALUE;
                // Picker index is offset by 9 from the displayed temperature
                i -= 9;
                // The default locale controls digit formatting; for example index 35 becomes 26
                // followed by the escaped unit character, and index 0 shows -9.
                return String.format(Locale.getDefault(), "%d\u2103", new Object[]{i});
            case 21:
                KP1C2120Activity kp1c2120Activity = (KP1C2120Activity) activity;
                int DEFAULT_MODE9 = KP1C2120Activity.DEFAULT_MODE9;
                if (i == 0) {
                    return kp1c2120Activity.getString(R.string.text_cancel_delay);
                }
                if (i != 1) {
                    // Same rescaling as kind 11: value 2 becomes 2 hours and value 6 becomes 10.
                    i--;
                    i *= 2;
                }
                return kp1c2120Activity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 22:
                KP1C2120LiteActivity kp1c2120LiteActivity = (KP1C2120LiteActivity) activity;
                int ZERO = KP1C2120LiteActivity.ZERO;
                if (i == 0) {
                    return kp1c2120LiteActivity.getString(R.string.text_cancel_delay);
                }
                if (i != 1) {
                    // Same rescaling as kind 11 for the lite screen.
                    i--;
                    i *= 2;
                }
                return kp1c2120LiteActivity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            case 23:
                ActivityDeviceThermostatSocketKP2C4 kp2C4Activity = (ActivityDeviceThermostatSocketKP2C4) activity;
                int DEFAULT_VALUE___ = ActivityDeviceThermostatSocketKP2C4.DEFAULT_VALUE;
                if (i == 0) {
                    return kp2C4Activity.getString(R.string.text_cancel_delay);
                }
                if (i != 1) {
                    // Same rescaling as kind 11: value 1 stays 1 hour, value 3 becomes 4.
                    i--;
                    i *= 2;
                }
                return kp2C4Activity.getResources().getQuantityString(R.plurals.text_hour, i < 2 ? 1 : i, new Object[]{Integer.valueOf(i)});
            default:
                // Reached by every kind outside 0 to 23, so an unexpected code lands here and
                // fails the cast unless the activity is this screen.
                ActivityDeviceThermostatKP1C7Argument kp1C7Argument = (ActivityDeviceThermostatKP1C7Argument) activity;
                int DEFAULT = ActivityDeviceThermostatKP1C7Argument.DEFAULT;
                // Only parity decides the text: even values, including 0 and negatives such as -2,
                // read as hot, and odd values, such as 1 or -3, read as refrigeration.
                return i % 2 == 0 ? kp1C7Argument.getString(R.string.text_hot) : kp1C7Argument.getString(R.string.text_refrigeration);
        }
    }

}
