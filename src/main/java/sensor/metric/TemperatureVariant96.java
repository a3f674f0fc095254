/*
 * Type-96 temperature variant that keeps the base "temp" key and differs from "T&0" only in type
 * and a one-decimal display.
 */
package sensor.metric;

import com.google.auto.service.AutoService;
import android.content.Context;

import java.util.Locale;

@AutoService(SensorMetric.class)
public final class TemperatureVariant96 extends TemperatureMetric {

    @Override
    public String getName() {
        return "T";
    }

    @Override
    public int getType() {
        // Registered as "T&96". It reads the "temp" key, as "T&0" does.
        return 96;
    }

    @Override
    public String getKey() {
        return "temp";
    }

    @Override
    public String formatValue(Context context, double v) {
        // 22.47 shows "实时：22.5℃", where the base would show "实时：22℃".
        return String.format(Locale.getDefault(), "实时：%.1f%s", v, getUnit());
    }
}
