/*
 * Supplies the text for a chart marker view by rendering the touched value to two decimals in the
 * default locale, e.g. 12.5 shows as 12.50.
 */
package app.boiler.linkage;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

public final class TwoDecimalChartFormatter extends MarkerViewBase {
    public TwoDecimalChartFormatter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatContent(float data) {
        return String.format(Locale.getDefault(), "%.2f", data);
    }
}
