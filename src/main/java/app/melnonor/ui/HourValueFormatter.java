package app.melnonor.ui;

import java.util.Locale;

import formatter.AxisValueFormatter;

public final class HourValueFormatter extends AxisValueFormatter {
    @Override
    public final String formatHours(float value) {
        // Axis labels show hours with two decimals, e.g. 1.5 becomes "1.50h".
        return String.format(Locale.getDefault(), "%.2fh", value);
    }
}
