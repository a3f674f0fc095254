/*
 * Feeds the safety-monitor screen from RxJava streams, with the kind chosen at construction
 * selecting one branch in each method. apply turns alarm integers into localized strings through
 * monitor.getString. accept either writes such a string into one of nine views of monitor.binding
 * or normalizes a number being typed. The typing branches read their limits from monitor on each
 * call, so a changed limit takes effect from the next edit. Kind numbers mean different things in
 * apply and in accept.
 */
package app.device.mapping;

import android.text.Editable;
import android.widget.TextView;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class SafetyMonitorBinder implements Function, Consumer {

    /**
     * Picks the branch in both methods. In accept, kinds 0 to 8 set a label and any other kind
     * cleans an edit field; apply covers kinds 0 to 3 plus a default.
     */
    public final int kind;
    /**
     * Supplies the view binding, the input limits and the string resources; every branch
     * dereferences it, so it must not be null.
     */
    public final ActivityDeviceSocketKP03C0600SafetyMonitor monitor;

    public SafetyMonitorBinder(ActivityDeviceSocketKP03C0600SafetyMonitor monitor, int kind) {
        this.kind = kind;
        this.monitor = monitor;
    }

    /**
     * Each label case expects a String, and the cast throws for anything else.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                monitor.binding.firstValueText.setText((String) value);
                break;

            case 1:
                monitor.binding.secondValueText.setText((String) value);
                break;

            case 2:
                monitor.binding.thirdValueText.setText((String) value);
                break;

            case 3:
                ((TextView) monitor.binding.fourthValueView).setText((String) value);
                break;

            case 4:
                monitor.binding.fifthValueText.setText((String) value);
                break;

            case 5:
                monitor.binding.sixthValueText.setText((String) value);
                break;

            case 6:
                monitor.binding.seventhValueText.setText((String) value);
                break;

            case 7:
                monitor.binding.eighthValueText.setText((String) value);
                break;

            case 8:
                monitor.binding.ninthValueText.setText((String) value);
                break;

            case 9:
                TextViewAfterTextChangeEvent textChangeEvent9 = (TextViewAfterTextChangeEvent) value;
                final int defaultUnset9 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                Editable text9 = textChangeEvent9.getEditable();
                if (text9 != null) {
                    // An empty field becomes "0"; a leading zero is dropped and the value is capped.
                    if (text9.length() == 0) {
                        text9.append(String.valueOf(0));
                    }
                    // A single character, including the "0" just appended, skips both the trim and
                    // the cap.
                    if (text9.length() > 1) {
                        if (text9.charAt(0) == '0') {
                            text9.delete(0, 1);
                        }
                        // This step is reached only with two or more characters, after one leading
                        // zero has been removed. With firstInputLimit 60, "075" becomes "75",
                        // parses to 75 and is replaced by "60", while "45" is kept. Text that is
                        // not digits, or a number past int range, makes Integer.parseInt throw
                        // NumberFormatException.
                        int intValue7 = Integer.parseInt(text9.toString());
                        final int limitSeconds = monitor.firstInputLimit;
                        if (intValue7 > limitSeconds) {
                            text9.clear();
                            text9.append(String.valueOf(limitSeconds));
                        }
                    }
                }
                break;

            case 10:
                TextViewAfterTextChangeEvent textChangeEvent10 = (TextViewAfterTextChangeEvent) value;
                final int defaultUnset10 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                Editable text10 = textChangeEvent10.getEditable();
                if (text10 != null) {
                    if (text10.length() == 0) {
                        text10.append(String.valueOf(0));
                    }
                    if (text10.length() > 1) {
                        if (text10.charAt(0) == '0') {
                            text10.delete(0, 1);
                        }
                        int intValue = Integer.parseInt(text10.toString());
                        // Same steps as kind 9, but the cap is thirdInputLimit.
                        final int limitTemp = monitor.thirdInputLimit;
                        if (intValue > limitTemp) {
                            text10.clear();
                            text10.append(String.valueOf(limitTemp));
                        }
                    }
                }
                break;

            case 11:
                TextViewAfterTextChangeEvent textChangeEvent11 = (TextViewAfterTextChangeEvent) value;
                final int defaultUnset11 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                Editable text11 = textChangeEvent11.getEditable();
                if (text11 != null) {
                    if (text11.length() == 0) {
                        text11.append(String.valueOf(0));
                    }
                    if (text11.length() > 1) {
                        if (text11.charAt(0) == '0') {
                            text11.delete(0, 1);
                        }
                        int intValuetime = Integer.parseInt(text11.toString());
                        // Kind 11 caps at firstInputLimit, the same limit that kind 9 uses.
                        final int limitTimeInterval = monitor.firstInputLimit;
                        if (intValuetime > limitTimeInterval) {
                            text11.clear();
                            text11.append(String.valueOf(limitTimeInterval));
                        }
                    }
                }
                break;

            default:
                TextViewAfterTextChangeEvent textChangeEvent12 = (TextViewAfterTextChangeEvent) value;
                final int defaultUnset12 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                Editable text12 = textChangeEvent12.getEditable();
                if (text12 != null) {
                    if (text12.length() == 0) {
                        text12.append(String.valueOf(0));
                    }
                    if (text12.length() > 1) {
                        if (text12.charAt(0) == '0') {
                            text12.delete(0, 1);
                        }
                        int intValue12 = Integer.parseInt(text12.toString());
                        // Every other kind caps at secondInputLimit.
                        final int limitValue = monitor.secondInputLimit;
                        if (intValue12 > limitValue) {
                            text12.clear();
                            text12.append(String.valueOf(limitValue));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds display text from an Integer by kind. Kinds 0, 1, 3 and the default fill the value
     * into a format string resource.
     */
    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                Integer valueStateOfAlarmPower = (Integer) value;
                final int limitPowerAlarm = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                return monitor.getString(R.string.text_power_alarm_value, valueStateOfAlarmPower);

            case 1:
                Integer valueTempAlarm = (Integer) value;
                final int limitTempAlarm = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                return monitor.getString(R.string.text_temp_alarm_value, valueTempAlarm);

            case 2:
                Integer valueOfAlarmPower = (Integer) value;
                final int limitOffAction = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                // Only 0 selects the turn-off text; any other value, such as 1, selects the
                // do-not-turn-off text.
                return monitor.getString(valueOfAlarmPower == 0
                        ? R.string.text_turn_off_power
                        : R.string.text_do_not_turn_off_power);

            case 3:
                Integer valueUnderVolAlarm = (Integer) value;
                final int limitVolAlarm = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                return monitor.getString(R.string.text_low_voltage_alarm_value, valueUnderVolAlarm);

            default:
                // Any kind other than 0 to 3 uses the high-voltage resource.
                Integer valueOverVolAlarm = (Integer) value;
                final int limitVoltageAlarm2 = ActivityDeviceSocketKP03C0600SafetyMonitor.DEFAULT_UNSET;
                return monitor.getString(R.string.text_high_voltage_alarm_value, valueOverVolAlarm);
        }
    }
}
