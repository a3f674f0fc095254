/*
 * Formats a chart marker's value with as many decimals as the metric's precision. Precision 1
 * builds "%.1f", so 23.46 shows as "23.5". The default locale picks the separator.
 */
package app.infrared.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dialog.MarkerViewBase;
import sensor.metric.SensorMetric;

import java.util.Locale;

/*
 * 值格式化显示
 * */
public final class DecimalAxisFormatter extends MarkerViewBase {
    public final SensorMetric config;

    public DecimalAxisFormatter(Context context, SensorMetric metric) {
        super(context);
        config = metric;
    }

    @NonNull
    @Override
    public String formatContent(float value) {
        return String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%%.%df", config.getPrecision()), value);
    }
}
