/*
 * Describes the KP1C2120 thermostat: a type code, a title, an icon, detail and lite screens, and
 * option providers, registered via @AutoService. Like the KP1C1900 type, it takes its state from
 * DeviceStatusParser.parseState. Its status text is shorter: a single label when offline or off,
 * and otherwise the indoor temperature and the target temperature.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKP1C2120Type implements DeviceType {

    @Override
    public int getType() {
        return 136;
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
    public final int getStatus(JsonNode deviceStatus) {
        return DeviceStatusParser.parseState(deviceStatus);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {

        // -1: no status, 0: offline, 2: off
        int state = DeviceStatusParser.parseState(deviceStatus);
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Off returns before any readings are read, so an off device never shows temperatures.
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        String currTemperature = "";
        if (deviceStatus.has("temp")) {
            // The indoor temperature is kept as text, so 21.5 stays 21.5.
            String temp = deviceStatus.path("temp").asText("0");
            currTemperature = String.format(Locale.getDefault(), "%s %s℃", context.getString(R.string.label_status_indoor_temperature), temp);
        }

        String targetTemp = "";
        if (deviceStatus.has("temp_set")) {
            // The target is read as an integer, so a numeric 24.5 shows as 24, and a missing value
            // shows as 0.
            int temp = deviceStatus.path("temp_set").asInt(0);
            targetTemp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), temp);
        }

        // Either part may be empty, and trim drops the leftover joining space. For example, with
        // only temp_set 22 present, the result is the target label and "22℃" with no leading
        // space.
        return  String.format("%s %s", currTemperature, targetTemp).trim();
    }

    @Override
    public final Optional getSensors(int sensorType, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int sensorType, JsonNode deviceStatus) {
        return CommonUtils.hasMatchingItem(this, metric, sensorType, deviceStatus);
    }

    @Override
    public final Intent createIntent(Context context, Bundle arguments) {
        return CommonUtils.deviceInfoIntent(context, arguments);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KP1C2120Activity.class);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP1C2120LiteActivity.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device deviceItem) {
        return CommonUtils.newDeviceRequest(deviceItem);
    }

    @Override
    public OptionProvider createController(Device deviceItem) {
        // The controller uses the same DeviceOptionSource class as the KP1C1900 type, but with a
        // different selector value, while the info provider comes from the shared CommonUtils
        // factory.
        return new DeviceOptionSource(9, deviceItem);
    }

}
