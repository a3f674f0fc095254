package com.fenmedex.app.fragment;

import java.util.Locale;

import formatter.AxisValueFormatter;

/**
 * Axis labels as whole numbers in the default locale.
 */
public final class IntegerValueFormatter extends AxisValueFormatter {

    @Override
    public final String formatValue(float _value) {
        // Builds the pattern "%.0f". Java's formatter rounds half up, so 3.6 shows as "4" and 2.5
        // as "3".
        String formatCode = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), formatCode, _value);
    }
}
