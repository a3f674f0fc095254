/*
 * Supplies the text shown in the chart marker that AirCleanerDayFragment installs. The value is
 * printed with the fragment's "decimal_count" argument as its number of decimals.
 */
package app.ui;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class AirCleanerDecimalFormatter extends MarkerViewBase {

    public final AirCleanerDayFragment fragment;

    public AirCleanerDecimalFormatter(AirCleanerDayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final String formatContent(float value) {
        int decimalCount = 0;
        if (fragment.getArguments() != null) {
            decimalCount = fragment.getArguments().getInt("decimal_count", 0);
        }
        // The count is turned into a pattern first: with 1 decimal the pattern is "%.1f", and
        // 21.46 prints as "21.5"; with no arguments 21.46 prints as "21".
        String pattern = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), pattern, value);
    }
}
