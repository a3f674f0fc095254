/*
 * Chart marker view whose text is the value with two decimals in the default locale, so 3.14159
 * reads 3.14.
 */
package app.device.ui;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalFormatter extends MarkerViewBase {

    public TwoDecimalFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
