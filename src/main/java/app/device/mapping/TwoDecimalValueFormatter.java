/*
 * Marker view that shows a chart value with two decimals in the default locale, so 3.14159 shows
 * as "3.14".
 */
package app.device.mapping;

import app.dialog.OvalMarkerViewBase;

import android.content.Context;

import java.util.Locale;

public final class TwoDecimalValueFormatter extends OvalMarkerViewBase {
    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }


    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

}
