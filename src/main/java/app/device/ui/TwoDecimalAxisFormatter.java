/*
 * Formats chart values to two decimals in the default locale, for example 12.5 becomes "12.50".
 */
package app.device.ui;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalAxisFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", f);
    }
}
