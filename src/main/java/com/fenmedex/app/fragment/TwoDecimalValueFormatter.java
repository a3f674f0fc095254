/*
 * Marker text showing the value to two decimal places in the default locale, so 0.5 becomes
 * "0.50".
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalValueFormatter extends MarkerViewBase {
    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
