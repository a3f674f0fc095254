/*
 * Describes the pro variant of the KP01C1630 thermostat device type, registered via @AutoService
 * as a DeviceType. getSensors reports temperature plus whichever of TVOC, CO2 and humidity the
 * status carries. getStatusText turns the status JSON into a space-joined summary, gated by the
 * state from DeviceStatusParser.parseState. It opens the same activity as
 * Kp01c1630ThermostatProfile but marks the intent as the pro version. It has no lite screen, and
 * it uses the CommonUtils helpers for its providers.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.EcoCo2Metric;
import sensor.metric.HumidityMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import sensor.metric.TvocMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 恒温器
 */
@AutoService(DeviceType.class)
public final class Kp01c1630ProThermostatProfile implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode status) {
        return DeviceStatusParser.parseState(status);
    }

    @Override
    public Optional<List<SensorMetric>> getSensors(int method, JsonNode status) {
        // Temperature is always the first metric. The others follow in the order TVOC, eCO2,
        // humidity, each only if its key exists. For example, status {"co2":600,"hum":40} yields
        // temperature, eCO2 and humidity.
        List<SensorMetric> list = new ArrayList<>();
        list.add(MetricRegistry.getByClass(TemperatureMetric.class));

        if (status.has("tvoc")) {
            list.add(MetricRegistry.getByClass(TvocMetric.class));
        }

        if (status.has("co2")) {
            list.add(MetricRegistry.getByClass(EcoCo2Metric.class));
        }

        if (status.has("hum")) {
            list.add(MetricRegistry.getByClass(HumidityMetric.class));
        }

        return Optional.of(list);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getType() {
        return 0x61;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);

        // A state of -1 gives empty text and 0 gives the offline label before any field is read.
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> sensorText = new ArrayList<>();

        // Ambient items run TVOC in ppb, CO2 in ppm, then temperature with one decimal. For
        // example, tvoc 120 and temp 22.37 give 120ppb and 22.4℃.
        if (status.has("tvoc")) {
            int tvoc = status.path("tvoc").asInt(0);
            sensorText.add(String.format(Locale.getDefault(), "%dppb", tvoc));
        }

        if (status.has("co2")) {
            int co2 = status.path("co2").asInt(0);
            sensorText.add(String.format(Locale.getDefault(), "%dppm", co2));
        }

        if (status.has("temp")) {
            double temp = status.path("temp").asDouble();
            sensorText.add(String.format(Locale.getDefault(), "%.1f℃", temp));
        }

        // The ambient label is put first only when at least one reading was added.
        if (sensorText.size() > 0) {
            sensorText.add(0, context.getString(R.string.text_ambient));
        }

        List<String> statusText = new ArrayList<>();

        // temp_set is read as an integer with a default of 0. When state is 1, the target label
        // and the value are added as two separate items.
        if (status.has("temp_set")) {
            int temperatureSet = status.path("temp_set").asInt(0);
            String temperatureText = String.format(Locale.getDefault(), "%d℃", temperatureSet);

            if (state == 1) {
                statusText.add(context.getString(R.string.text_target));
                statusText.add(temperatureText);
            }
        }

        // Key lock is listed for every state past the early returns.
        if (status.path("is_key_lock").asBoolean(false)) {
            statusText.add(context.getString(R.string.button_lock));
        }

        // Heating is shown only when the flag is true and state is 1.
        if (status.path("is_heat").asBoolean(false) && state == 1) {
            String baifeiOnText = context.getString(R.string.text_heating_3);
            statusText.add(baifeiOnText);
        }
        if (state == 2) {
            statusText.add(context.getString(R.string.label_status_off));
        }

        if (statusText.size() > 0) {
            statusText.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        // The result is the ambient part followed by the device part, each with its label first
        // when not empty.
        sensorText.addAll(statusText);

        return TextUtils.join(" ", sensorText);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The extra isProVersion=true is what separates this screen from the one opened by
        // Kp01c1630ThermostatProfile, which starts the same activity without it.
        return new Intent(context, ActivityDeviceThermostatKP01C1630.class).putExtra("isProVersion", true);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        // This variant has no lite screen, unlike Kp01c1630ThermostatProfile.
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
