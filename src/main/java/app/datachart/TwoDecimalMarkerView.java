/*
 * Chart marker text showing the value with two decimals in the default locale, e.g. 3.14159
 * becomes "3.14".
 */
package app.datachart;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalMarkerView extends MarkerViewBase {

    public TwoDecimalMarkerView(Context context) {
        super(context);
    }

    @Override
    public final String formatContent(float f10) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f10));
    }
}
