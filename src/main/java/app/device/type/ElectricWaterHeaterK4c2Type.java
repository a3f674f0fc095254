/*
 * Describes the device kind with type code 78, including its water heater icon, its title and its
 * detail activity. It is registered through @AutoService so that ServiceLoader can list it among
 * the DeviceType providers. The status summary first checks the parsed state and then reports the
 * current and set water temperatures from the JSON node. Other behaviour, such as intent creation,
 * option providers and sensor matching, is forwarded to CommonUtils.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ElectricWaterHeaterK4c2Type implements DeviceType {

    @Override
    public int getType() {
        // Code that selects this descriptor for a device.
        return 78;
    }

    @Override
    public int getIconRes() {
        // Uses the same water heater icon as the type 4 descriptor.
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_electric_water_heater);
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
        // This type exposes no sensors, whatever the arguments are.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // Detail screen is the K4C2 water heater activity.
        return new Intent(context, ActivityDeviceWaterHeaterK4C2.class);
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
        // Each part stays empty when its key is missing, so a node without both keys produces an
        // empty string.
        String temp = "";
        if (jsonNode.has("temper_water_cur")) {
            // A non-numeric current temperature falls back to -1 and is printed as -1℃ rather than
            // being dropped.
            int temperature = jsonNode.path("temper_water_cur").asInt(-1);
            temp = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_water_temperature), temperature);
        }
        String target = "";
        if (jsonNode.has("temper_water_set")) {
            // A non-numeric set temperature falls back to 0 and is still printed.
            int setTemperature = jsonNode.path("temper_water_set").asInt(0);
            // Both temperatures are whole degrees formatted with %d, so 55 prints as 55℃.
            target = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_set_temperature), setTemperature);
        }
        // With only the set temperature present, trim removes the leading space left by the empty
        // first part.
        return String.format("%s %s", temp, target).trim();
    }

    @Override
    public boolean matchesSensor(SensorMetric sensor, int type, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, type, status);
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
    public int getStatus(JsonNode status) {
        // Returns the state code that getStatusText uses to choose its branch.
        return DeviceStatusParser.parseState(status);
    }

}
