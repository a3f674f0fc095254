package app.boiler.linkage;

import charts.AxisValueFormatter;

import java.util.Locale;

public final class TwoDecimalAxisFormatter extends AxisValueFormatter {
    @Override
    public final String formatValue(float value) {
        // Two decimals in the default locale, e.g. 2.5 -> "2.50".
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
