/*
 * Renders marker content as the value with two decimals in the default locale, for example 7
 * becomes "7.00".
 */
package app.device.ui;

import android.content.Context;

import java.util.Locale;

import app.dialog.MarkerViewBase;

public final class TwoDecimalValueFormatter extends MarkerViewBase {

    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
