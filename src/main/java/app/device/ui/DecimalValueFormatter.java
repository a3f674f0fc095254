/*
 * Chart marker view that shows the highlighted value with two decimals in the default locale, so
 * 3.14159 appears as 3.14.
 */
package app.device.ui;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class DecimalValueFormatter extends MarkerViewBase {

    public DecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float v) {
        return String.format(Locale.getDefault(), "%.2f", v);
    }

}
