/*
 * Type-76 temperature variant that reads the "sw" field and prints one decimal instead of whole
 * degrees.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import java.util.Locale;

@AutoService(SensorMetric.class)
public final class TemperatureVariant76 extends TemperatureMetric {

    @Override
    public int getType() {
        // Registered as "T&76". Only these overrides differ from the base.
        return 76;
    }

    @Override
    public String getKey() {
        return "sw";
    }

    @Override
    public String formatValue(Context context, double v) {
        // Rounds half up to one decimal: 21.26 shows "实时：21.3℃".
        return String.format(Locale.getDefault(), "实时：%.1f%s", v, getUnit());
    }
}
