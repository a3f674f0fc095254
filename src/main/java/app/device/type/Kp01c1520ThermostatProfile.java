/*
 * Describes the KP01C1520 thermostat device type, registered via @AutoService as a DeviceType. It
 * reports temperature as its only sensor metric. getStatusText uses the state from
 * DeviceStatusParser.parseState to build a space-joined summary of the ambient temperature and the
 * device's set temperature, lock, heating and off flags. Details and the lite view open
 * KP01C1520Activity and KP01C1520LiteActivity. The controller and device-info providers are the
 * generic DeviceOptionSource and TypedDeviceOptions, built with codes specific to this profile.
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
import app.device.base.TypedDeviceOptions;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 恒温器 KP01C1520
 */
@AutoService(DeviceType.class)
public final class Kp01c1520ThermostatProfile implements DeviceType {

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
        // List.of returns an immutable one-element list, the same for every method and status.
        return Optional.of(List.of(
                MetricRegistry.getByClass(TemperatureMetric.class)
        ));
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
        return 0x5a;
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

        if (status.has("temp")) {
            // Formatted with one decimal in the default locale, so 21.04 shows as 21.0℃ where the
            // dot is the separator.
            double temp = status.path("temp").asDouble();
            sensorText.add(String.format(Locale.getDefault(), "%.1f℃", temp));
        }

        if (sensorText.size() > 0) {
            sensorText.add(0, context.getString(R.string.text_ambient));
        }

        List<String> statusText = new ArrayList<>();

        if (status.has("temp_status2")) {
            // The set-temperature label and the raw temp_status2 text form a single item, such as
            // the label then 22℃. It is added only when state is 1.
            String temp = String.format("%s %s℃", context.getString(R.string.label_status_set_temperature), status.path("temp_status2").asText("0"));

            if (state == 1) {
                statusText.add(temp);
            }
        }

        // Key lock is listed for every state that got past the early returns.
        if (status.path("is_key_lock").asBoolean(false)) {
            statusText.add(context.getString(R.string.button_lock));
        }

        // The heating label appears only when the is_heat flag is true and state is 1.
        if (status.path("is_heat").asBoolean(false)) {
            String heatText = context.getString(R.string.text_heating_3);

            if (state == 1) {
                statusText.add(heatText);
            }
        }

        // State 2 adds the off label after any lock or heating items.
        if (state == 2) {
            statusText.add(context.getString(R.string.label_status_off));
        }

        // The device label is put first only when at least one status item exists.
        if (statusText.size() > 0) {
            statusText.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        // The result is the ambient part followed by the status part. With neither present, it is
        // an empty string.
        sensorText.addAll(statusText);

        return TextUtils.join(" ", sensorText);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KP01C1520Activity.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public OptionProvider createController(Device device) {
        // This profile passes 0x06 to DeviceOptionSource and 0x02 to TypedDeviceOptions.
        // Kp01c1630ThermostatProfile passes 0x07 and 0x03 to the same classes, so these arguments
        // are what separate the two profiles' providers.
        return new DeviceOptionSource(0x06, device);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP01C1520LiteActivity.class);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return new TypedDeviceOptions(0x02, device);
    }
}
