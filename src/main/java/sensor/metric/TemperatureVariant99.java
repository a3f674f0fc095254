/*
 * Type-99 temperature variant reading the "sw" field with a one-decimal display.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import java.util.Locale;

@AutoService(SensorMetric.class)
public final class TemperatureVariant99 extends TemperatureMetric {

    @Override
    public String getName() {
        // Matches the base name "T", so findMetric(99, "T") resolves here.
        return "T";
    }

    @Override
    public int getType() {
        // Registered as "T&99". The display keeps one decimal, so 19.04 gives "实时：19.0℃".
        return 99;
    }

    @Override
    public String getKey() {
        return "sw";
    }

    @Override
    public String formatValue(Context context, double v) {
        // 25.14 shows "实时：25.1℃"; the trailing zero stays, so 25.0 shows "实时：25.0℃".
        return String.format(Locale.getDefault(), "实时：%.1f%s", v, getUnit());
    }
}
