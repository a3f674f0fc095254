package com.fenmedex.app.fragment;

import chart.AxisValueFormatter;

import java.util.Locale;

public final class TwoDecimalValueFormatter5 extends AxisValueFormatter {
    @Override
    public String format(float value) {
        // Follows the device locale, so 1.5 may print as "1,50".
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
