/*
 * Formats a NumberPicker position as the position plus `offset`, followed by `unit`; both kinds
 * produce the same text. For example, position 3 with offset 5 and unit "℃" shows "8 ℃".
 */
package app.device.electricityprice;

import android.widget.NumberPicker;

import java.util.Locale;

public final class ThermostatUnitFormatter implements NumberPicker.Formatter {

    public final int kind;
    public final String unit;
    public final int offset;

    public ThermostatUnitFormatter(int offset, int kind, String unit) {
        this.kind = kind;
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return String.format(Locale.getDefault(), "%d %s", value + offset, unit);
            default:
                return String.format(Locale.getDefault(), "%d %s", value + offset, unit);
        }
    }
}
