/*
 * Formats NumberPicker positions for the thermostat argument screen as position plus `offset`,
 * followed by `unit`. One value is shown as the "close" text instead: 1 for kind 0, and 0 for
 * every other kind. These match the labels `ThermostatPickerClickListener` shows for items 6 and
 * 4.
 */
package app.device.electricityprice;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class ThermostatValueFormatter implements NumberPicker.Formatter {

    public final int kind;
    public final String unit;
    public final ActivityDeviceThermostatKD5P601Argument argument;
    public final int offset;

    public ThermostatValueFormatter(ActivityDeviceThermostatKD5P601Argument argument, int offset,
                                    String unit, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                // With offset 1, position 0 becomes 1, so kind 0 shows "close" and position 4
                // shows "5" followed by the unit.
                value += offset;
                return value == 1 ? argument.getString(
                        R.string.text_close) : String.format(
                        Locale.getDefault(), "%d %s", value, unit);
            default:
                value += offset;
                return value == 0 ? argument.getString(
                        R.string.text_close) : String.format(
                        Locale.getDefault(), "%d %s", value, unit);
        }
    }
}
