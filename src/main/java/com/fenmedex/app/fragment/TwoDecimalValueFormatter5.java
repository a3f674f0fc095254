/*
 * Formats chart values to two decimals in the default locale, e.g. 12.3456f gives "12.35", or
 * "12,35" where a comma is the decimal mark.
 */
package com.fenmedex.app.fragment;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalValueFormatter5 extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
