/*
 * Formats NumberPicker values for thermostat pickers, with the type fixing the style: whole
 * degrees with a ℃ sign, a minus or plus sign, 0 or 30 by parity, or tenths of a degree. Several
 * types share the same output.
 */
package device.kp1c8810.callbacks;

import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class ThermostatValueFormatter implements NumberPicker.Formatter {
    // Selects which picker's value format is produced
    public final int type;

    public ThermostatValueFormatter(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public String format(int value) {
        switch (type) {
            case 0:
                // Whole-degree text uses the device's default locale, so digits follow the user's
                // settings.
                return String.format(Locale.getDefault(), "%d℃", value);

            case 1:
                // Only 1 shows plus; 0 and any other value show minus.
                return value != 1 ? "-" : "+";

            case 2:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 3:
                // Even values give 0 and odd values give 30; a negative odd value yields -1 from
                // %, so it returns null.
                switch (value % 2) {
                    case 0:
                        return "0";
                    case 1:
                        return "30";
                }
                return null;

            case 4:
                return value % 2 == 0 ? "0" : "30";

            case 5:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 6:
                return value != 1 ? "-" : "+";

            case 7:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 8:
                return value != 1 ? "-" : "+";

            case 9:
                // The value is shifted by 9 then scaled to tenths, e.g. 9 shows 0.0℃ and 24 shows
                // 1.5℃.
                return String.format(Locale.getDefault(), "%.1f℃", (value - 9) * 0.1f);

            case 10:
                return String.format(Locale.getDefault(), "%.1f℃", value * 0.1f);

            case 11:
                return String.format(Locale.getDefault(), "%.1f℃", value * 0.1f);

            case 12:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 13:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 14:
                return value % 2 == 0 ? "0" : "30";

            case 15:
                return String.format(Locale.getDefault(), "%d℃", value);

            case 16:
                return String.format(Locale.getDefault(), "%d℃", value);

            default:
                // Other types show the plain offset number, e.g. 9 shows 0 and 4 shows -5.
                return String.valueOf(value - 9);
        }
    }
}
