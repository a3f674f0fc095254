/*
 * Describes thermostat type 49 for ServiceLoader discovery, with a detail activity only. It always
 * reports one temperature sensor from MetricRegistry. Its status summary combines the indoor
 * reading, the set point and a fixed heating label. The remaining methods delegate to CommonUtils
 * and DeviceStatusParser.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureVariant49;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKp1c5Type implements DeviceType {

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C5.class);
    }

    @Override
    public int getType() {
        return 49;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public Optional<List<SensorMetric>> getSensors(int deviceCapability, JsonNode status) {
        // The capability and status arguments are ignored; every call returns the same single
        // metric.
        return Optional.of(List.of(
                MetricRegistry.getByClass(TemperatureVariant49.class)
        ));
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // Only -1 and 0 return early; states 1, 2 and any other value all get the full summary,
        // since no branch here checks for an off state.
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        String startStatus = "";
        String setStatus = "";
        if (status.has("sw")) {
            // sw is read as a decimal and shown to one place in the default locale, e.g. 21.46
            // prints as 21.5.
            double indoorTemp = status.path("sw").asDouble(0);
            startStatus = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature),
                    indoorTemp);
        }
        if (status.has("temp_status")) {
            // The set point prints in whole degrees; a non-numeric value reads as 0.
            int setTemp = status.path("temp_status").asInt(0);
            setStatus = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), setTemp);
        }

        // The heating label is appended on every call, even when neither temperature is present.
        return String.format("%s %s %s", startStatus, setStatus, context.getString(R.string.text_hot)).trim();
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle arg) {
        return CommonUtils.deviceInfoIntent(context, arg);
    }

    @Override
    public int getStatus(JsonNode ping) {
        // Same parser as getStatusText, so both agree on the state.
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }
}
