/*
 * Describes a thermostat device kind: title, icon, type code and a KD5P7010 detail screen, with no
 * lite screen, no settings, no sensor metrics, and controllers from CommonUtils. getStatusText
 * parses the power state and returns early for invalid or offline reports. It then collects words
 * into a list: the ambient reading from sw, and, unless the device is off, the target label, set
 * temperature, mode label and a heating marker, all joined by spaces.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKd5p7010Type implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public final Intent createIntent(Context context, Bundle extras) {
        return CommonUtils.deviceInfoIntent(context, extras);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode json) {
        return DeviceStatusParser.parseState(json);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int type, JsonNode json) {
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
        return 131;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {
        // -1: invalid, 0: offline, 2: switched off
        int state = DeviceStatusParser.parseState(json);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        ArrayList<String> stateTextList = new ArrayList<String>();

        if (json.has("sw")) {
            String indoorTemp = "";
            int temp = json.path("sw").asInt(0);
            // Only the low byte is tested for the two special codes; e.g. sw 382 has low byte 126
            // and shows F.
            int temp_s = temp & 255;
            if (temp_s == 126) {
                indoorTemp = "F";
            } else if (temp_s == 127) {
                indoorTemp = "N";
            } else {
                // Other values print the whole sw integer rather than the masked low byte.
                indoorTemp = String.format(Locale.getDefault(), "%d℃", temp);
            }
            stateTextList.add(context.getString(R.string.text_ambient));
            stateTextList.add(indoorTemp);
        }

        // An off device stops after the ambient words, so target, mode and heating are not shown;
        // with no sw field the text is just the off label.
        if (state == 2) {
            stateTextList.add(context.getString(R.string.label_status_off));
            return TextUtils.join(" ", stateTextList);
        }

        // The target label is added even when temp_status is absent, in which case nothing follows
        // it.
        stateTextList.add(context.getString(R.string.text_target));

        if (json.has("temp_status")) {
            String tempStatus = "";
            int temp_status = json.path("temp_status").asInt(0);
            // A set temperature of 0 is shown as the close label instead of 0℃.
            if (temp_status == 0) {
                tempStatus = context.getString(R.string.text_close);
            } else {
                tempStatus = String.format(Locale.getDefault(), "%d℃", temp_status);
            }
            stateTextList.add(tempStatus);
        }
        if (json.has("mode")) {
            // The enum converts the raw mode integer into its display label.
            stateTextList.add(ActivityDeviceThermostatKD5P7010.ThermostatKd5p7010Mode.fromValue(json.path("mode").asInt(0)).label);
        }
        // asBoolean(false) makes a missing is_heat mean not heating; the heating label is appended
        // only when the value is true.
        boolean isHeating = json.path("is_heat").asBoolean(false);
        String heating = "";
        if (isHeating) {
            heating = context.getString(R.string.text_heating_3);
            stateTextList.add(heating);
        }
        // Example for a running device: '<ambient> 22℃ <target> 25℃ <mode> <heating>'.
        return TextUtils.join(" ", stateTextList);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int parameterSlot, JsonNode parameterJson) {
        return CommonUtils.hasMatchingItem(this, sensor, parameterSlot, parameterJson);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKD5P7010.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device data) {
        return CommonUtils.newDeviceItem(data);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
