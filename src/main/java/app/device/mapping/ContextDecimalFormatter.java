/*
 * Formats a marker's value as text with two decimals in the default locale, so 3.14159 shows as
 * "3.14".
 */
package app.device.mapping;

import android.content.Context;

import app.dialog.MarkerViewBase;

import java.util.Locale;

/**
 * 展示的格式化
 */
public final class ContextDecimalFormatter extends MarkerViewBase {

    public ContextDecimalFormatter(Context context){
        super(context);
    }

    @Override
    public final String formatContent(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
