/*
 * Describes the device with type code 122, shown with the thermostat icon and title, and builds
 * its status line from reported JSON. getStatus delegates to DeviceStatusParser. getStatusText
 * returns early for -1, 0 and 2, then assembles indoor temperature, target temperature and mode
 * label, each only if its key exists. Its controller is a dedicated ThermostatOptionProvider,
 * while device info still comes from CommonUtils. It has a detail screen but no settings, lite
 * screen or sensors, and @AutoService registers it for ServiceLoader.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp015610.ThermostatOptionProvider;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.DeviceStatusParser;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKP01C5610DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public int getType() {
        return 122;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundles) {
        return CommonUtils.deviceInfoIntent(context, bundles);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    /**
     * 解析设备状态
     */
    @Override
    public final int getStatus(JsonNode jsonNode) {
        return DeviceStatusParser.parseState(jsonNode);
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        int state = this.getStatus(jsonNode);
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // State 2 returns only the off label and skips every reading.
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        String tempText = "";
        if (jsonNode.has("temp")) {
            // Formatted with one decimal after the indoor-temperature label, e.g. 21.46 gives
            // "21.5℃".
            Double temp = jsonNode.path("temp").asDouble(0);
            tempText = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), temp);
        }

        String tempSetText = "";
        if (jsonNode.has("temp_set")) {
            // The target is read as an integer, so e.g. 22.5 shows as "22℃".
            int tempSet = jsonNode.path("temp_set").asInt(0);
            tempSetText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), tempSet);
        }

        String stateText = "";
        if (jsonNode.has("mode")) {
            int mode = jsonNode.path("mode").asInt(0);
            // The numeric mode is turned into its display label through the Mode enum of the
            // detail activity.
            stateText = ActivityDeviceThermostatKP01C5610.Mode.fromValue(mode).label;
        }

        // Absent parts stay empty strings, and trim() strips the spaces they leave at the ends,
        // e.g. with only temp present the result is just the temperature text.
        final String statusText = String.format("%s %s %s", tempText, tempSetText, stateText).trim();
        return statusText;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP01C5610.class);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
    @Override
    public OptionProvider createController(Device device) {
        // Unlike the CommonUtils-based types, the controller is a dedicated provider built from
        // the device.
        return new ThermostatOptionProvider(device);
    }

    @Override
    public final Optional getSensors(int i, JsonNode jsonNode) {
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
