/*
 * Formats chart axis values to two decimals in the default locale, so 3.14159 shows as 3.14, or
 * 3,14 where comma is the separator.
 */
package app.boiler.linkage;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class TwoDecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
