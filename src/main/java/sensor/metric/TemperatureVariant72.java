package sensor.metric;

import com.google.auto.service.AutoService;

@AutoService(SensorMetric.class)
public final class TemperatureVariant72 extends TemperatureMetric {

    @Override
    public int getType() {
        // Registered as "T&72". It inherits the base "%.0f" display with no decimals.
        return 72;
    }

    @Override
    public String getKey() {
        return "sw";
    }
}
