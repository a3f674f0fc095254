/*
 * Gives chart labels a two-decimal string in the default locale, so 2.5 becomes "2.50", or "2,50"
 * where the locale uses a decimal comma.
 */
package app.device.mapping;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
