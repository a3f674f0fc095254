package com.fenmedex.app.device.thermostat.kp2c4;

import chart.AxisValueFormatter;

import java.util.Locale;

public final class TwoDecimalValueFormatter extends AxisValueFormatter {

    @Override
    public final String format(float value) {
        // Two decimals in the default locale, e.g. 3.14159 shows as "3.14".
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
