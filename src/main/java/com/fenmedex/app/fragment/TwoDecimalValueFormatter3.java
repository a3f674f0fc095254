/*
 * A marker view whose content text is the value with two decimals in the default locale, so 0.125
 * gives 0.13.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalValueFormatter3 extends MarkerViewBase {

    public TwoDecimalValueFormatter3(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
