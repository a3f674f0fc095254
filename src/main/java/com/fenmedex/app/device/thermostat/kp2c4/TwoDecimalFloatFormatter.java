/*
 * Chart marker view whose content text is the marked value with two decimals in the device's
 * default locale.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalFloatFormatter extends MarkerViewBase {

    public TwoDecimalFloatFormatter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatContent(float value) {
        // The locale sets the separator, so 3.14159 shows as "3,14" where a comma is the decimal
        // mark.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
