/*
 * Describes the device with type code 72, shown with the thermostat icon and title. It turns its
 * JSON into a status line of indoor reading, set temperature and work-mode label. getStatus
 * delegates to DeviceStatusParser. getStatusText returns early for -1, 0 and 2 and otherwise reads
 * sw, work_mode and temp_status. The work mode shapes the line twice: it supplies the label, and
 * when it equals WorkMode.AC_AERATION it blanks the set temperature. It declares one temperature
 * metric as its sensor, takes device info and controller from CommonUtils, and is registered via
 * @AutoService.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11.WorkMode;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.DeviceStatusParser;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureVariant72;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@AutoService(DeviceType.class)
public final class ThermostatKP1C11DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    /**
     * 设备的唯一标识码
     */
    @Override
    public int getType() {
        return 72;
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
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        String tempText = "";
        if (jsonNode.has("sw")) {
            // Two values are shown as fixed text instead of degrees: 100 gives "1N" and -20 gives
            // "1F" after the indoor label; any other value, e.g. 23, gives "23℃".
            int tempSet = jsonNode.path("sw").asInt(0);
            if (tempSet == 100) {
                tempText = String.format("%s 1N", context.getString(R.string.label_status_indoor_temperature));
            } else if (tempSet == -20) {
                tempText = String.format("%s 1F", context.getString(R.string.label_status_indoor_temperature));
            } else {
                tempText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_indoor_temperature), tempSet);
            }
        }

        String workModeText = "";
        if (jsonNode.has("work_mode")) {
            // work_mode is read here for the label and again below for the aeration check; both
            // reads default to 0 when the key is absent.
            int  workMode = jsonNode.path("work_mode").asInt(0);
            workModeText = WorkMode.fromCode(workMode).label;
        }
        String tempSetText = "";
        if (jsonNode.has("temp_status")) {
            int tempSet = jsonNode.path("temp_status").asInt(0);
            // In AC_AERATION mode the set temperature stays blank even when temp_status is
            // present; a missing work_mode reads as 0 and is compared as such.
            if (jsonNode.path("work_mode").asInt(0) != WorkMode.AC_AERATION.code) {
                tempSetText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), tempSet);
            } else {
                tempSetText = "";
            }
        }

        // The order is indoor reading, set temperature, then mode label, and trim() clears spaces
        // left at the ends by empty parts. For example, sw 23 and temp_status 25 with no work_mode
        // give the indoor text and then the set text, with no trailing space.
        final String statusText = String.format("%s %s %s", tempText, tempSetText, workModeText).trim();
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
        return new Intent(context, ActivityDeviceThermostatKP1C11.class);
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
    public Optional<List<SensorMetric>> getSensors(int i, JsonNode jsonNode) {
        // A single-element list holding the TemperatureVariant72 metric; the index and JSON are
        // not read.
        List<SensorMetric> list = new ArrayList<>(1);
        // requireNonNull throws if the registry has no entry for that class.
        list.add(Objects.requireNonNull(MetricRegistry.getByClass(TemperatureVariant72.class)));
        // Wrapped unmodifiable, so callers cannot alter the list.
        return Optional.of(Collections.unmodifiableList(list));
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
