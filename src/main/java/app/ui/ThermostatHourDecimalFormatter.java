/*
 * Provides the chart marker text for ThermostatHourFragment. The value is formatted with the
 * fragment's "decimal_count" argument as its decimal count, or with no decimals if the fragment
 * has no arguments.
 */
package app.ui;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class ThermostatHourDecimalFormatter extends MarkerViewBase {

    public final ThermostatHourFragment fragment;

    public ThermostatHourDecimalFormatter(ThermostatHourFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final String formatContent(float value) {
        int decimalCount = 0;
        if (fragment.getArguments() != null) {
            decimalCount = fragment.getArguments().getInt("decimal_count", 0);
        }
        // The digit count is placed into the pattern first: 2 gives "%.2f", and 7.005 prints with
        // two decimals.
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
