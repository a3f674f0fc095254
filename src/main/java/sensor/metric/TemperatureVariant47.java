package sensor.metric;

import com.google.auto.service.AutoService;

@AutoService(SensorMetric.class)
public final class TemperatureVariant47 extends TemperatureMetric {

    @Override
    public int getType() {
        // Registered as "T&47". It inherits the base whole-degree display.
        return 47;
    }

    @Override
    public String getKey() {
        return "sw";
    }
}
