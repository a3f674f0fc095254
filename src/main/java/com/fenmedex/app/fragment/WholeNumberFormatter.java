/*
 * Chart value formatter that drops the fraction by rounding half up, so 12.5 shows as "13" and
 * 12.4 as "12".
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class WholeNumberFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        // Format with no decimal places
        String format = String.format(Locale.getDefault(), "%%.%df", 0); // "%.0f"
        return String.format(Locale.getDefault(), format, value);
    }
}
