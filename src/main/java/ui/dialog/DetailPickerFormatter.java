/*
 * Turns each number-picker value into the label shown on the wheel in the high-order mode detail
 * dialogs. Action 0 gives a minute count, and any other action gives the always-work label for 0
 * and the power-on-is-valid label otherwise.
 */
package ui.dialog;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.neutral.R;

public final class DetailPickerFormatter implements NumberPicker.Formatter {
    public final int action;
    public final ActivityDeviceThermostatHighOrderModeDetail activity;

    public DetailPickerFormatter(ActivityDeviceThermostatHighOrderModeDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.widget.NumberPicker.Formatter
    public final String format(int value) {
        switch (this.action) {
            case 0:
                int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                // Values below 2 use the quantity-1 plural form, so 0 and 1 share a form but each
                // prints its own number.
                return this.activity.getResources().getQuantityString(R.plurals.text_minute2, value < 2 ? 1 : value, Integer.valueOf(value));
            default:
                int i4 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                return value == 0 ? this.activity.getString(R.string.text_always_work)
                        : this.activity.getString(R.string.text_power_on_is_valid);
        }
    }
}
