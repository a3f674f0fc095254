/*
 * Describes the water heater kind with type code 4, including its icon, its title and its detail
 * activity. @AutoService registers it as a DeviceType provider. The status line reports the
 * current temperature, the set temperature and a low, middle or high level read from k_power.
 * Intent creation, option providers and sensor matching are forwarded to CommonUtils, and the
 * state code comes from DeviceStatusParser.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class WaterHeaterK4c1Type implements DeviceType {
    @Override
    public int getType() {
        // Code under which this descriptor is selected.
        return 4;
    }

    @Override
    public int getIconRes() {
        // Shares its icon with the type 78 water heater.
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_water_heater);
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
        // One generic option provider from CommonUtils serves every device of this type.
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode jsonNode) {
        // No sensors are exposed for this type.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The detail screen is the K4C1 water heater activity.
        return new Intent(context, ActivityDeviceWaterHeaterK4C1.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings or lite screen is provided, which agrees with hasSettings returning false.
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

        // The parts below are built only for states other than -1, 0 and 2, and each part is empty
        // when its key is absent.
        String temperature = "";
        if (jsonNode.has("k_t_c")) {
            // A non-numeric current temperature falls back to -1 and is still printed, for example
            // as -1℃.
            int temp = jsonNode.path("k_t_c").asInt(-1);
            temperature = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_water_temperature), temp);
        }
        String setTemperature = "";
        if (jsonNode.has("k_t_s")) {
            // A non-numeric set temperature falls back to 0 and is still printed.
            int temp = jsonNode.path("k_t_s").asInt(0);
            setTemperature = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_set_temperature), temp);
        }
        String workMode = "";
        // The level text stays empty unless k_power is exactly 1, 2 or 3.
        if (jsonNode.has("k_power")) {
            int mode = jsonNode.path("k_power").asInt(0);
            // Each ternary keeps the earlier value when it does not match, so at most one of the
            // three assignments changes workMode. For example, 2 gives the middle label, while 0
            // or 4 leaves it empty.
            workMode = mode == 1 ? context.getString(R.string.label_status_low) : workMode;
            workMode = mode == 2 ? context.getString(R.string.label_status_middle) : workMode;
            workMode = mode == 3 ? context.getString(R.string.lable_status_high) : workMode;
        }
        // Trimming removes the outer spaces, so a node with only k_power produces the level label
        // alone.
        return String.format("%s %s %s", temperature, setTemperature, workMode).trim();
    }

    @Override
    public boolean matchesSensor(SensorMetric sensor, int type, JsonNode status) {
        // Sensor matching is delegated with this descriptor passed in.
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
        // Uses the same parser that getStatusText relies on.
        return DeviceStatusParser.parseState(status);
    }

}
