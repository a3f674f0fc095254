/*
 * Formats chart marker values with exactly two decimals, in the device's default locale.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.dialog.MarkerViewBase;

/**
 * 配合MarkerViewBase 保留 2位小数
 */
public final class TwoDecimalFormatter extends MarkerViewBase {

    public TwoDecimalFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        // 3.14159 shows as "3.14". In locales that use a comma as the decimal sign it shows as
        // "3,14".
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
