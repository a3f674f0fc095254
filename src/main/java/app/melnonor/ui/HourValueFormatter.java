/*
 * Formats chart values as hours with two decimals in the default locale, so 1.5 becomes "1.50h".
 */
package app.melnonor.ui;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class HourValueFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2fh", value);
    }
}
