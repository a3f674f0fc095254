/*
 * Formats chart values as decimal text for AirCleanerDayFragment, reading the digit count from the
 * fragment's "decimal_count" argument on every call.
 */
package app.ui;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class AirCleanerAxisFormatter extends ValueFormatter {

    public final AirCleanerDayFragment fragment;

    public AirCleanerAxisFormatter(AirCleanerDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        int decimalCount = 0;
        if (fragment.getArguments() != null) {
            decimalCount = fragment.getArguments().getInt("decimal_count", 0);
        }
        // With decimal_count 2 the pattern becomes "%.2f", so 3.14159 prints as "3.14" in the
        // default locale; with no arguments the count stays 0, and 3.6 prints as "4".
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
