/*
 * Describes the device with type code 73, shown with the thermostat icon and title, and builds its
 * status line like the KP1C11 type but with its own work-mode enum. getStatus delegates to
 * DeviceStatusParser. getStatusText returns a blank string, the offline label or the off label for
 * -1, 0 and 2, and otherwise builds a line from sw, temp_status and work_mode. Each part is added
 * only when its key is present, and the set temperature is shown in every mode. Device info and
 * controller come from CommonUtils. It has a detail screen but no sensors, and @AutoService
 * registers it.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.DeviceStatusParser;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKP1C12DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    /**
     * 设备的唯一标识码
     */
    @Override
    public int getType() {
        return 73;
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
        // States -1, 0 and 2 each return before any field is read.
        int state = this.getStatus(jsonNode);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        String tempText = "";
        if (jsonNode.has("sw")) {
            // Readings of 100 and -20 are rendered as "1N" and "1F" instead of degrees; any other
            // value, e.g. 19, gives "19℃" after the indoor label.
            int tempSet = jsonNode.path("sw").asInt(0);
            if (tempSet == 100) {
                tempText = String.format("%s 1N", context.getString(R.string.label_status_indoor_temperature));
            } else if (tempSet == -20) {
                tempText = String.format("%s 1F", context.getString(R.string.label_status_indoor_temperature));
            } else {
                tempText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_indoor_temperature), tempSet);
            }
        }

        String workMode = "";
        String tempSetText = "";
        if (jsonNode.has("temp_status")) {
            // A present temp_status is shown whatever the work mode, e.g. 26 gives the
            // set-temperature label then "26℃".
            int tempSet = jsonNode.path("temp_status").asInt(0);
            tempSetText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), tempSet);
        }

        if (jsonNode.has("work_mode")) {
            int workModeCode = jsonNode.path("work_mode").asInt(0);
            // The code is mapped to a label through the WorkModeKP1C12 enum of the detail
            // activity.
            workMode = ActivityDeviceThermostatKP1C12.WorkModeKP1C12.fromCode(workModeCode).label;
        }

        // Parts are joined as indoor reading, set temperature, then mode, and trim() drops the
        // spaces left at the ends when outer parts are empty.
        final String statusText = String.format("%s %s %s", tempText, tempSetText, workMode).trim();
        return statusText;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C12.class);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public final Optional getSensors(int i, JsonNode jsonNode) {
        // No sensors are declared for this type, whatever the index or JSON.
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
