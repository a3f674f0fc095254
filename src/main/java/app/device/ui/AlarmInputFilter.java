/*
 * Cleans a numeric input field in place each time an after-text-change event arrives. It keeps the
 * field non-empty, drops a leading zero and caps the value at an activity limit. The mode fixed at
 * construction picks the limit: 0 uses maxCurrent, 1 uses minVoltage, 2 uses maxPower and any
 * other value uses maxTemp. Every branch runs the same steps on the event's Editable, so a change
 * to one rule must be copied into all four.
 */
package app.device.ui;

import android.text.Editable;

import com.fenmedex.app.device.ActivityDeviceAlarmSetting;
import io.reactivex.rxjava3.functions.Consumer;
import com.jakewharton.rxbinding4.widget.TextViewAfterTextChangeEvent;

public final class AlarmInputFilter implements Consumer {

    /**
     * Read on every event but never changed after construction, so one instance always caps
     * against the same activity field.
     */
    public final int mode;
    public final ActivityDeviceAlarmSetting setting;

    public AlarmInputFilter(ActivityDeviceAlarmSetting setting, int mode) {
        this.mode = mode;
        this.setting = setting;
    }

    @Override
    public final void accept(Object data) {
        int mMode = this.mode;
        ActivityDeviceAlarmSetting activity = this.setting;
        switch (mMode) {
            case 0: {
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) data;
                int i = ActivityDeviceAlarmSetting.DEFAULT_FLAG;
                activity.getClass();

                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    // An emptied field becomes "0", so the parse further down never sees empty
                    // text.
                    if (editable.length() == 0) {
                        editable.append(String.valueOf(0));
                    }

                    // Single characters skip the trimming and the cap, so "0" or any one digit
                    // stays as typed.
                    if (editable.length() > 1) {
                        // Only one leading zero is removed per pass: "05" becomes "5", and "007"
                        // becomes "07".
                        if (editable.charAt(0) == '0') {
                            editable.delete(0, 1);
                        }
                        // The length test runs first, so parseInt only ever sees at most nine
                        // digits, which fit in an int. For example, with maxCurrent 16, "25" is
                        // cleared and replaced by "16", and "1234567890" is replaced without being
                        // parsed.
                        if (editable.length() > 9 || Integer.parseInt(editable.toString()) > activity.maxCurrent) {
                            editable.clear();
                            editable.append(String.valueOf(activity.maxCurrent));
                        }
                    }
                }

                break;
            }
            case 1: {
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) data;
                int i = ActivityDeviceAlarmSetting.DEFAULT_FLAG;
                activity.getClass();

                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    if (editable.length() == 0) {
                        editable.append(String.valueOf(0));
                    }

                    if (editable.length() > 1) {
                        if (editable.charAt(0) == '0') {
                            editable.delete(0, 1);
                        }
                        // Here the cap is the activity's minVoltage, used as an upper limit in the
                        // same way as the other branches' max values.
                        if (editable.length() > 9 || Integer.parseInt(editable.toString()) > activity.minVoltage) {
                            editable.clear();
                            editable.append(String.valueOf(activity.minVoltage));
                        }
                    }
                }

                break;
            }
            case 2: {
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) data;
                int i = ActivityDeviceAlarmSetting.DEFAULT_FLAG;
                activity.getClass();

                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    if (editable.length() == 0) {
                        editable.append(String.valueOf(0));
                    }

                    if (editable.length() > 1) {
                        if (editable.charAt(0) == '0') {
                            editable.delete(0, 1);
                        }
                        // Same trimming and cap as mode 0, checked against maxPower.
                        if (editable.length() > 9 || Integer.parseInt(editable.toString()) > activity.maxPower) {
                            editable.clear();
                            editable.append(String.valueOf(activity.maxPower));
                        }
                    }
                }

                break;
            }
            default: {
                TextViewAfterTextChangeEvent textChangeEvent = (TextViewAfterTextChangeEvent) data;
                int i = ActivityDeviceAlarmSetting.DEFAULT_FLAG;
                activity.getClass();

                Editable editable = textChangeEvent.getEditable();
                if (editable != null) {
                    if (editable.length() == 0) {
                        editable.append(String.valueOf(0));
                    }

                    if (editable.length() > 1) {
                        if (editable.charAt(0) == '0') {
                            editable.delete(0, 1);
                        }
                        // Any mode other than 0, 1 or 2 lands here and caps against maxTemp.
                        if (editable.length() > 9 || Integer.parseInt(editable.toString()) > activity.maxTemp) {
                            editable.clear();
                            editable.append(String.valueOf(activity.maxTemp));
                        }
                    }
                }

            }
        }
    }
}
