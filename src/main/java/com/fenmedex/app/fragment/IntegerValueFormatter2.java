/*
 * Formats chart values as whole numbers by building the pattern "%.0f" and applying it, so 12.6
 * shows as "13".
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class IntegerValueFormatter2 extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        String pattern = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
