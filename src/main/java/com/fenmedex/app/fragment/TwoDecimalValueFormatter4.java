/*
 * Formats the chart marker's value to two decimals in the device's default locale, so 3.14159
 * shows as "3.14", or "3,14" in locales that use a decimal comma.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalValueFormatter4 extends MarkerViewBase {
    public TwoDecimalValueFormatter4(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
