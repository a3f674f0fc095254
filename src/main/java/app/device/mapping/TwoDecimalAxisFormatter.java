/*
 * Formats chart values to two decimals in the default locale, so 3.14159 shows as 3.14.
 */
package app.device.mapping;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
