/*
 * Marker text showing the value with two decimals in the default locale, so 3.14159 appears as
 * "3.14" or "3,14".
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalLabelFormatter extends MarkerViewBase {
    public TwoDecimalLabelFormatter(Context context) {
        super(context);
    }

    @Override
    public String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
