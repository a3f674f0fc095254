/*
 * Formats a chart value with two decimals in the default locale, so 3.14159 becomes "3.14" or
 * "3,14".
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
