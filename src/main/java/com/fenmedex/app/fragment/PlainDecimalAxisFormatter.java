/*
 * Formats axis values with two decimals in the default locale, so 3.14159 shows as 3.14, or as
 * 3,14 where a comma is the decimal mark.
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class PlainDecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
