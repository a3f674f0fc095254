/*
 * Chart marker whose content is the value with two decimals in the default locale. For example,
 * 12.5 becomes "12.50".
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalValueFormatter2 extends MarkerViewBase {

    public TwoDecimalValueFormatter2(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
