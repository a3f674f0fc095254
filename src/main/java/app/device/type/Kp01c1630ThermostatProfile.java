/*
 * Describes the standard KP01C1630 thermostat device type, registered via @AutoService as a
 * DeviceType. It reports no sensor metrics. getStatusText builds a space-joined summary from the
 * status JSON, gated by the state from DeviceStatusParser.parseState. Details open
 * ActivityDeviceThermostatKP01C1630 without the pro flag, and a lite screen is offered. The
 * controller and device-info providers are DeviceOptionSource and TypedDeviceOptions, built with
 * codes specific to this profile.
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
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 恒温器
 */
@AutoService(DeviceType.class)
public final class Kp01c1630ThermostatProfile implements DeviceType {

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
    public final Optional<List<SensorMetric>> getSensors(int method, JsonNode status) {
        // This profile gives an empty Optional rather than a list. The pro variant lists
        // temperature and optional air readings instead.
        return Optional.empty();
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
        return 0x60;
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
            double temp = status.path("temp").asDouble();
            // One decimal in the default locale, so a temp of 19.95 shows as 20.0℃ in an English
            // locale.
            sensorText.add(String.format(Locale.getDefault(), "%.1f℃", temp));
        }

        // The ambient label is put first only when the temperature reading exists.
        if (sensorText.size() > 0) {
            sensorText.add(0, context.getString(R.string.text_ambient));
        }

        List<String> statusText = new ArrayList<>();

        if (status.has("temp_set")) {
            // The target label and the integer temp_set are added as two items, and only when
            // state is 1. For example, temp_set 24 yields the target label then 24℃.
            int temperatureSet = status.path("temp_set").asInt(0);
            String temperatureText = String.format(Locale.getDefault(), "%d℃", temperatureSet);

            if (state == 1){
                statusText.add(context.getString(R.string.text_target));
                statusText.add(temperatureText);
            }
        }
        // Key lock is listed for every state that got past the early returns.
        if (status.path("is_key_lock").asBoolean(false)) {
            statusText.add(context.getString(R.string.button_lock));
        }

        // The heating label needs both the is_heat flag and state 1.
        if (status.path("is_heat").asBoolean(false) && state == 1){
            String baifeiOnText = context.getString(R.string.text_heating_3);
            statusText.add(baifeiOnText);
        }
        if (state == 2) {
            statusText.add(context.getString(R.string.label_status_off));
        }

        // The device label is put first only when at least one status item exists.
        if (statusText.size() > 0) {
            statusText.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        sensorText.addAll(statusText);

        return TextUtils.join(" ", sensorText);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP01C1630.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public OptionProvider createController(Device device) {
        // This profile passes 0x07 to DeviceOptionSource and 0x03 to TypedDeviceOptions.
        // Kp01c1520ThermostatProfile passes 0x06 and 0x02 to the same classes.
        return new DeviceOptionSource(0x07, device);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP01C1630LiteActivity.class);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return new TypedDeviceOptions(0x03, device);
    }
}
