/*
 * Formats chart axis values with no decimals, using the default locale.
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntegerAxisFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        // The escaped pattern builds "%.0f", so 12.6 is shown as 13.
        String format = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), format, value);
    }
}
