/*
 * Describes the thermostat kind with type code 13, including its icon, its title and its detail
 * activity. It is registered as a DeviceType through @AutoService. For states other than unknown,
 * offline and off, the status line combines the current temperature, the target temperature and a
 * mode label looked up in the detail activity's ThermostatK5c2ModeTable. Controllers, device info
 * and sensor matching are supplied by CommonUtils.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatK5c2Type implements DeviceType {


    @Override
    public int getType() {
        // Code this descriptor is matched against.
        return 13;
    }

    @Override
    public int getIconRes() {
        // Uses the same thermostat icon and title as the type 25 descriptor.
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.createIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode jsonNode) {
        // No sensors are reported for this thermostat type.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The detail activity class is imported from the k5c6 package.
        return new Intent(context, ActivityDeviceThermostatK5C2.class);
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
    public String getStatusText(Context context, JsonNode jsonNode) {
        int state = DeviceStatusParser.parseState(jsonNode);
        // -1 shows nothing, 0 is offline, 2 is switched off
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        // Each of the three parts below is left empty when its key is absent.
        String temperature = "";
        if (jsonNode.has("temp_cur")) {
            // The indoor temperature keeps one decimal place: 22 prints as 22.0℃ and 21.5 as
            // 21.5℃. A non-numeric value falls back to 0.0.
            Double temp = jsonNode.path("temp_cur").asDouble(0D);
            temperature = String.format(Locale.getDefault(), "%s %.1f℃",
                    context.getString(R.string.label_status_indoor_temperature), temp);
        }
        String targetTemperature = "";
        if (jsonNode.has("temp_set")) {
            // The target is read as a whole number, so a value of 21.5 prints as 21℃.
            int target = jsonNode.path("temp_set").asInt(0);
            targetTemperature = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.text_target), target);
        }
        String workMode = "";
        if (jsonNode.has("mode")) {
            int mode = jsonNode.path("mode").asInt(0);
            // The mode code, defaulting to 0, is turned into text by the activity's
            // ModeTable.fromValue, and its label field is shown as it is.
            workMode = ActivityDeviceThermostatK5C2.ThermostatK5c2ModeTable.fromValue(mode).label;
        }
        // Because the parts are joined with single spaces and then trimmed, only the outer gaps
        // are removed.
        return String.format("%s %s %s", temperature, targetTemperature, workMode).trim();
    }


    @Override
    public boolean matchesSensor(SensorMetric sensor, int deviceType, JsonNode jsonNode) {
        // Sensor matching is delegated, with this descriptor passed in.
        return CommonUtils.hasMatchingItem(this, sensor, deviceType, jsonNode);
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public int getStatus(JsonNode jsonNode) {
        // Uses the same parser as the status text.
        return DeviceStatusParser.parseState(jsonNode);
    }

}
