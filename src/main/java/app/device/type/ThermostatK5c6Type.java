/*
 * Describes the thermostat kind with type code 25 and chooses its option provider from the device
 * variant. It is registered as a DeviceType through @AutoService. createController returns a
 * FanSpeedProvider for variant 0 and a DeviceOptionSource with a variant-specific argument for the
 * other variants. The status line uses the same temperature formatting as the type 13 thermostat.
 * Its mode text also depends on a subtype field, so floor heating and one hot mode can replace the
 * label from ThermostatK5c6ModeTable.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.k5c6.FanSpeedProvider;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatK5c6Type implements DeviceType {

    @Override
    public int getType() {
        // Code that selects this descriptor.
        return 25;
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
    public Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.createIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public OptionProvider createController(Device device) {
        // Variant 0 gets the fan speed provider. Variants 1 and 2 map to DeviceOptionSource
        // arguments 4 and 5, and any other value, including negative ones, uses 0.
        switch (device.variant) {
            case 0:
                return new FanSpeedProvider(device);
            case 1:
                return new DeviceOptionSource(4, device);
            case 2:
                return new DeviceOptionSource(5, device);
            default:
                return new DeviceOptionSource(0, device);
        }
    }

    @Override
    public Optional getSensors(int type, JsonNode jsonNode) {
        // No sensors are exposed for this type.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The detail screen is the K5C6 thermostat activity.
        return new Intent(context, ActivityDeviceThermostatK5C6.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings or lite screen is given, and callers receive null.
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

        // Each part stays empty when its key is missing.
        String temperature = "";
        if (jsonNode.has("temp_cur")) {
            // One decimal place is shown, and a non-numeric value reads as 0.0.
            Double temp = jsonNode.path("temp_cur").asDouble(0D);
            temperature = String.format(Locale.getDefault(), "%s %.1f℃",
                    context.getString(R.string.label_status_indoor_temperature), temp);
        }

        String targetTemperature = "";
        if (jsonNode.has("temp_set")) {
            // The target is read as a whole number and printed with %d.
            int target = jsonNode.path("temp_set").asInt(0);
            targetTemperature = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.text_target), target);
        }

        String works = "";
        if (jsonNode.has("mode")) {
            int mode = jsonNode.path("mode").asInt(0);
            // A missing or non-numeric subtype reads as 0, which keeps the mode label from the
            // table.
            int subtype = jsonNode.path("subtype").asInt();
            // The table lookup runs for every mode, including cases where its label is replaced
            // below.
            String modeString = ActivityDeviceThermostatK5C6.ThermostatK5c6ModeTable.fromCode(mode).label;
            // Subtype 1 always shows floor heating, whatever the mode.
            works = subtype == 1 ? context.getString(R.string.text_floor_heating) : modeString;
            // With subtype 2, mode 1 becomes the hot text and other modes keep the table label.
            // For example, subtype 2 with mode 1 first takes the table label from the line above
            // and then takes the hot text here.
            works = subtype == 2 ? mode == 1 ? context.getString(R.string.text_hot) : works : works;
        }
        // The three parts are joined and trimmed, so a node with only mode produces the mode text
        // alone.
        return String.format("%s %s %s", temperature, targetTemperature, works).trim();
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
        // Returns the state that getStatusText branches on.
        return DeviceStatusParser.parseState(status);
    }

}
