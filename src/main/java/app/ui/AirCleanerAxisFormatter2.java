/*
 * Formats chart values with the number of decimals set in the host fragment's "decimal_count"
 * argument, which is zero when the fragment has no arguments or that key is absent.
 */
package app.ui;

import android.os.Bundle;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class AirCleanerAxisFormatter2 extends ValueFormatter {
    public final AirCleanerHourDataFragment fragment;

    public AirCleanerAxisFormatter2(AirCleanerHourDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        Bundle args = fragment.getArguments();
        int decimal_count = args != null ? args.getInt("decimal_count", 0) : 0;
        // Builds the format pattern at run time: a decimal_count of 2 gives "%.2f", so 3.14159
        // becomes "3.14", and 0 gives "%.0f", which rounds to a whole number.
        String str = String.format(Locale.getDefault(), "%%.%df", decimal_count);
        return String.format(
                Locale.getDefault(),
                str,
                value
        );
    }
}
