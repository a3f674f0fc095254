/*
 * Chart value formatter giving two decimals in the default locale, e.g. 2.5 becomes "2.50".
 */
package app.datachart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class TwoDecimalValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
