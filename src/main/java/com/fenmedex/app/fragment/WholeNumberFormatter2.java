package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

/* Formats values as whole numbers. */
public final class WholeNumberFormatter2 extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {

        // Zero digits give "%.0f", so 12.6 prints as "13".
        final int digits = 0;

        // formatting explanation:
        //
        // %  indicates the beginning of a new formatter
        // %. indicates that we want a precision
        // %.%df indicates that we want to use digits for the precision
        // %.%df becomes something like: %.5f        -> the value is a float with 5 digits

        String formatString = String.format(Locale.getDefault(), "%%.%df", digits);

        return String.format(Locale.getDefault(), formatString, value);
    }
}
