package app.device.mapping;

import chart.AxisValueFormatter;

import java.util.Locale;

/**
 * Uses the default locale, so 1.5 may print as "1,50".
 */
public final class TwoDecimalAxisFormatter extends AxisValueFormatter {

    @Override
    public String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
