/*
 * Chart marker that always shows two decimals in the default locale, so 3.14159f reads "3.14".
 */
package app.datachart;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class DecimalMarkerView extends MarkerViewBase {
    public DecimalMarkerView(Context context, int i) {
        super(context, i);
    }

    @Override // app.dialog.MarkerViewBase
    public final String formatContent(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
