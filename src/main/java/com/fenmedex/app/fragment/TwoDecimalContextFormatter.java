/*
 * A marker view whose content text is the value with two decimals in the default locale, so 7
 * gives 7.00.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalContextFormatter extends MarkerViewBase {
    public TwoDecimalContextFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
