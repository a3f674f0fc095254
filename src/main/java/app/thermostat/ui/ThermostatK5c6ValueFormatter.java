/*
 * Supplies NumberPicker labels for the K5C6 pickers, with kind choosing the label set. Kind 0
 * labels fan speeds and kind 1 labels the two-mode list. Every other kind labels the four-mode
 * list.
 */
package app.thermostat.ui;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.neutral.R;

public final class ThermostatK5c6ValueFormatter implements NumberPicker.Formatter {
    public final int kind;
    public final ActivityDeviceThermostatK5C6 activity;

    public ThermostatK5c6ValueFormatter(ActivityDeviceThermostatK5C6 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        int i2 = this.kind;
        ActivityDeviceThermostatK5C6 activityDeviceThermostatK5C6 = this.activity;
        switch (i2) {
            case 0:
                int i3 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                // 0 is low, 1 is middle and 2 is high. Any other value, including the 3 the fan
                // picker allows, shows the auto label.
                return value == 0 ? activityDeviceThermostatK5C6.getString(R.string.text_low_fan) : value == 1 ? activityDeviceThermostatK5C6.getString(R.string.text_middle_fan) : value == 2 ? activityDeviceThermostatK5C6.getString(R.string.text_high_fan) : activityDeviceThermostatK5C6.getString(R.string.mode_sport_auto);
            case 1:
                int i4 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                activityDeviceThermostatK5C6.getClass();
                // 0 shows refrigeration and every other value shows hot.
                return activityDeviceThermostatK5C6.getString(value != 0 ? R.string.text_hot : R.string.text_refrigeration);
            default:
                int i5 = ActivityDeviceThermostatK5C6.DEFAULT_MODE5;
                // 0 is refrigeration, 1 is fan heating and 2 is water heating. Every other value,
                // such as 3, shows fan water heating.
                return value == 0 ? activityDeviceThermostatK5C6.getString(R.string.text_refrigeration) : value == 1 ? activityDeviceThermostatK5C6.getString(R.string.text_fan_heating) : value == 2 ? activityDeviceThermostatK5C6.getString(R.string.text_water_heating) : activityDeviceThermostatK5C6.getString(R.string.text_fan_water_heating);
        }
    }
}
