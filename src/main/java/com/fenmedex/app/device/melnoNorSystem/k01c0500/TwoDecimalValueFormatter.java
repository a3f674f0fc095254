/*
 * A MarkerViewBase whose formatContent gives the value with two decimals in the default locale,
 * for example 2.5 as "2.50".
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalValueFormatter extends MarkerViewBase {
    public TwoDecimalValueFormatter(Context context) {
        super(context, -1);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
