/*
 * Formats chart values with two decimals in the default locale, so 2.5 becomes "2.50".
 */
package com.fenmedex.app.device.thermostat.kp2c4;


import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
