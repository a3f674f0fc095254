package sensor.metric;

import com.google.auto.service.AutoService;

@AutoService(SensorMetric.class)
public final class TemperatureVariant49 extends TemperatureMetric {

    @Override
    public int getType() {
        // Registered as "T&49". It inherits the base whole-degree display.
        return 49;
    }

    @Override
    public String getKey() {
        return "sw";
    }
}
