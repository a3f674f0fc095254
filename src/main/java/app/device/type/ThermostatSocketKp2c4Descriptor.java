/*
 * Describes the KP2C4 thermostat socket kind, which builds its own controller and request objects
 * and declares a temperature sensor. getSensors returns a one-item list looked up from
 * MetricRegistry, no matter what the payload holds. The status text shows the ambient temperature
 * for states 1 and 2. State 1 adds the target water temperature and heating, and state 2 adds the
 * off label.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.base.TypedDeviceOptions;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@AutoService(DeviceType.class)
public final class ThermostatSocketKp2c4Descriptor implements DeviceType {

    @Override
    public int getType() {
        return 21;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public OptionProvider createController(Device device) {
        // The controller is built directly with the constant 10, rather than through
        // CommonUtils.newDeviceItem.
        return new DeviceOptionSource(10, device);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        // The request object is likewise a TypedDeviceOptions built with the constant 5, instead
        // of the shared helper.
        return new TypedDeviceOptions(5, device);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode payload) {
        return DeviceStatusParser.parseState(payload);
    }

    @Override
    public Optional<List<SensorMetric>> getSensors(int dataVersion, JsonNode payload) {
        // dataVersion and payload are not consulted, so every call yields the same single metric.
        SensorMetric temperature = MetricRegistry.getByClass(TemperatureMetric.class);
        List<SensorMetric> metrics = new ArrayList<>(1);
        // requireNonNull throws NullPointerException if the registry has no TemperatureMetric, so
        // a null never enters the list.
        metrics.add(Objects.requireNonNull(temperature));
        // The list is wrapped as unmodifiable, so callers cannot add or remove metrics from it.
        return Optional.of(Collections.unmodifiableList(metrics));
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatSocketKP2C4.class);
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {
        int status = DeviceStatusParser.parseState(payload);
        // -1 and 0 end early. States 1 and 2 select the layouts below, and any other code returns
        // an empty string.
        switch (status) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
        }
        String indoor = "";
        if (payload.has("temp")) {
            int deviceInfoTemp = payload.path("temp").asInt(0);
            indoor = String.format(Locale.getDefault(), "%d℃", deviceInfoTemp);
        }
        // The ambient label is always added, even when the payload has no temp field.
        indoor = String.format("%s %s", context.getString(R.string.text_ambient), indoor);


        String waterTemp = "";
        // hw_temp_set is printed as whole degrees, so 55 becomes "55℃". It is placed after the
        // target label.
        if (payload.has("hw_temp_set")) {
            int deviceInfoTemp = payload.path("hw_temp_set").asInt(0);
            waterTemp = String.format(Locale.getDefault(), "%d℃", deviceInfoTemp);
        }

        String heating = "";
        // An absent is_heat reads as false, so the heating word appears only for a true value.
        boolean isHeating = payload.path("is_heat").asBoolean(false);
        if (isHeating) {
            heating = context.getString(R.string.text_heating_3);
        }

        String status1 = "";
        if (status == 1) {
            // The state 1 layout is: ambient, device label, target label, water temperature,
            // heating.
            status1 = String.format("%s %s %s %s %s", indoor, context.getString(R.string.app_icon_text_devcie), context.getString(R.string.text_target), waterTemp, heating);
        } else if (status == 2) {
            // The state 2 layout holds only the ambient part, the device label and the off label.
            status1 = String.format("%s %s %s", indoor, context.getString(R.string.app_icon_text_devcie), context.getString(R.string.label_status_off));
        }
        return status1;
    }
}
