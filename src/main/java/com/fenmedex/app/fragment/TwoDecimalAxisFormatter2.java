/*
 * A marker view whose content text is the value with two decimals in the default locale, so 2.5
 * gives 2.50.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalAxisFormatter2 extends MarkerViewBase {

    public TwoDecimalAxisFormatter2(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
