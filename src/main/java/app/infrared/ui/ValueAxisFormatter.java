/*
 * Formats axis values with as many decimals as the metric's precision. Precision 0 builds "%.0f",
 * so 19.6 renders as "20". The default locale picks the decimal separator.
 */
package app.infrared.ui;

import androidx.annotation.NonNull;


import sensor.metric.SensorMetric;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

/*
 * 值格式化
 * */
public final class ValueAxisFormatter extends ValueFormatter {

    public final SensorMetric config;

    public ValueAxisFormatter(SensorMetric metric) {
        config = metric;
    }

    @NonNull
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), String.format(Locale.getDefault(), "%%.%df", config.getPrecision()), value);
    }
}
