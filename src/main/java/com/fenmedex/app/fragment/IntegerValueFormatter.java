/*
 * Formats chart values with no decimals in the default locale, rounding half up: 12.5 becomes
 * "13".
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;


public final class IntegerValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float _value) {
        // Builds the pattern "%.0f".
        String formatCode = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), formatCode, _value);
    }
}
