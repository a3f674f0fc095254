package sensor.metric;

import com.google.auto.service.AutoService;

@AutoService(SensorMetric.class)
public final class TemperatureVariant48 extends TemperatureMetric {

    @Override
    public int getType() {
        // Registered as "T&48". It inherits the base whole-degree display.
        return 48;
    }

    @Override
    public String getKey() {
        return "sw";
    }
}
