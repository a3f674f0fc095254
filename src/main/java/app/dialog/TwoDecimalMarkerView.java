/*
 * Marker that shows the highlighted value with two decimals in the default locale; for example,
 * 3.14159 shows as "3.14".
 */
package app.dialog;

import android.content.Context;

import java.util.Locale;

public final class TwoDecimalMarkerView extends MarkerViewBase {
    public TwoDecimalMarkerView(Context context, int textColor) {
        super(context, textColor);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
