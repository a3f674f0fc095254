/*
 * Formats chart axis values with two decimals in the default locale. For example, 3.14159 becomes
 * "3.14", or "3,14" in a locale that uses a decimal comma.
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalAxisFormatter extends ValueFormatter {
    public TwoDecimalAxisFormatter(){
    }

    @Override
    public final String getFormattedValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));

    }
}
