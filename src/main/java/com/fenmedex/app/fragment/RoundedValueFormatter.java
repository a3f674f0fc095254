/*
 * Rounds chart values to whole numbers through a built "%.0f" pattern, so 7.4 shows as "7" and 7.6
 * as "8".
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class RoundedValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        String pattern = String.format(Locale.getDefault(), "%%.%df", 0);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
