/*
 * Turns the numbers of the T8 parameter pickers into the labels shown for them, with the strings
 * taken from the activity. type is fixed when the picker is set up and picks which of the three
 * rules applies.
 */
package paramsetting;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Picker labels of the T8 parameter screen, shown the same way as the rows that
 * DialogClickHandler (case 8) writes back: 0 antifreeze (below 5 is off), 1 fan close delay
 * (steps of 10 seconds, 0 is off), 2 season (0 summer, otherwise winter).
 */
public final class ItemListener implements NumberPicker.Formatter {
    public final int type;
    public final ActivityDeviceThermostatT8ParamSetting activity;

    public ItemListener(ActivityDeviceThermostatT8ParamSetting activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final String format(int value) {
        switch (type) {
            case 0:
                // For example, 4 shows the off text and 22 shows "22 ℃", written with the default
                // locale's digits.
                return value < 5 ? activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", value);
            case 1:
                // The picker counts in tens of seconds, so 3 becomes 30, and 30 also picks the
                // plural form.
                return value == 0 ? activity.getString(R.string.text_close) : activity.getResources().getQuantityString(R.plurals.text_second, value * 10, value * 10);
            default:
                // Every type other than 0 and 1 takes this branch.
                return activity.getString(value == 0 ? R.string.text_summer : R.string.text_winter);
        }
    }
}
