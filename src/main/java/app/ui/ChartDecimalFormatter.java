/*
 * Supplies the marker text for the chart in AirCleanerHourDataFragment. The value is printed with
 * as many decimals as the fragment's "decimal_count" argument gives, or none if it has no
 * arguments.
 */
package app.ui;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class ChartDecimalFormatter extends MarkerViewBase {

    public final AirCleanerHourDataFragment fragment;

    public ChartDecimalFormatter(AirCleanerHourDataFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final String formatContent(float value) {
        int decimalCount = 0;
        if (fragment.getArguments() != null) {
            decimalCount = fragment.getArguments().getInt("decimal_count", 0);
        }
        // For example, decimal_count 3 builds "%.3f", and 0.12345 prints as "0.123".
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
