/*
 * Formats chart values for ThermostatHourFragment, using the fragment's "decimal_count" argument
 * as the number of decimals, or 0 if there are no arguments.
 */
package app.ui;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ThermostatHourAxisFormatter extends ValueFormatter {

    public final ThermostatHourFragment fragment;

    public ThermostatHourAxisFormatter(ThermostatHourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        int decimalCount = 0;
        if (fragment.getArguments() != null) {
            decimalCount = fragment.getArguments().getInt("decimal_count", 0);
        }
        // With decimal_count 1 the pattern is "%.1f", so 22.25 prints as "22.3" in the default
        // locale.
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
