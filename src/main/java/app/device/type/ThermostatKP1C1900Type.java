/*
 * Describes the KP1C1900 thermostat: a type code, a title, an icon, detail and lite screens, and
 * option providers built with fixed selector values, registered via @AutoService. getStatus and
 * getStatusText both take the state from DeviceStatusParser.parseState. The status text has two
 * groups. The first is the ambient temperature, led by an ambient label. The second is the device
 * settings (mode, target, fan speed, key lock and off marker), led by a device label. Each group
 * appears only when it has entries.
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
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.app.device.thermostat.kp1c1900.KP1C1900LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKP1C1900Type implements DeviceType {

    @Override
    public int getType() {
        return 103;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat_kp1c1900);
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

        // -1: no status, 0: offline, 1: on, 2: off
        int state = DeviceStatusParser.parseState(deviceStatus);
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> deviceStatusList = new ArrayList<>();

        if (deviceStatus.has("temp")) {
            Integer temp = CommonUtils.readInteger(deviceStatus, "temp", 0);
            // The reading is formatted as a whole number of degrees, so 24 gives "24℃".
            deviceStatusList.add(String.format(Locale.getDefault(), "%d℃", temp));
        }

        // The copy holds the temperature entry if there is one. The ambient label is inserted in
        // front only when a reading exists, so an absent temp leaves no lone label.
        List<String> roomTemperatureList = new ArrayList<>(deviceStatusList);
        if (roomTemperatureList.size() > 0) {
            roomTemperatureList.add(0, context.getString(R.string.text_ambient));
        }

        List<String> settingsStatusList = new ArrayList<>();
        // Mode, target and fan entries are listed only while the state is 1. Mode values 0 to 3
        // map to the refrigeration, heating, fan and dehumidification strings.
        if (deviceStatus.has("mode") && state == 1) {
            int mode = deviceStatus.path("mode").asInt(0);
            String modeName = "";
            if (mode == 0) {
                modeName = context.getString(R.string.text_refrigeration);
            } else if (mode == 1) {
                modeName = context.getString(R.string.text_hot);
            } else if (mode == 2) {
                modeName = context.getString(R.string.text_ac_fan);
            } else if (mode == 3) {
                modeName = context.getString(R.string.text_dehumidification);
            }
            settingsStatusList.add(modeName);
        }

        if (deviceStatus.has("temp_set")) {
            // The target is kept as text, so a fractional setting such as 26.5 shows as "26.5℃".
            String temp = String.format("%s℃", deviceStatus.path("temp_set").asText("0"));
            if (state == 1){
                settingsStatusList.add(temp);
            }

        }

        if (deviceStatus.has("fan_set")) {
            int fan = deviceStatus.path("fan_set").asInt(0);
            String fanAuto = "";
            // Fan level 3 maps to automatic, and levels 0, 1 and 2 map to low, intermediate and
            // high speed.
            if (fan == 3) {
                fanAuto = context.getString(R.string.text_power_level_automatic);
            } else if (fan == 0) {
                fanAuto = context.getString(R.string.low_speed);
            } else if (fan == 1) {
                fanAuto = context.getString(R.string.intermediate_speed);
            } else if (fan == 2) {
                fanAuto = context.getString(R.string.text_high_speed);
            }
            if (state == 1) {
                settingsStatusList.add(fanAuto);
            }
        }

        // The key-lock label is added in any online state, unlike the mode, target and fan
        // entries.
        if (deviceStatus.path("is_key_lock").asBoolean(false)) {
            settingsStatusList.add(context.getString(R.string.button_lock));
        }

        // When the device is off, the settings group holds at most the lock and off labels. For
        // example, state 2 with a lock and temp 22 gives the ambient label, "22℃", the device
        // label, the lock label and the off label, joined by spaces.
        if (state == 2) {
            settingsStatusList.add(context.getString(R.string.label_status_off));
        }

        if (settingsStatusList.size() > 0) {
            settingsStatusList.add(0, context.getString(R.string.app_icon_text_devcie));
        }
        // Ambient entries always come before settings entries in the joined text.
        roomTemperatureList.addAll(settingsStatusList);

        return TextUtils.join(" ", roomTemperatureList);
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
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C1900.class);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public OptionProvider createController(Device deviceItem) {
        // Unlike the switch and sensor types, this type builds its controller and info providers
        // directly with fixed selector values instead of the CommonUtils factories.
        return new DeviceOptionSource(8, deviceItem);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP1C1900LiteActivity.class);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device deviceItem) {
        return new TypedDeviceOptions(4, deviceItem);
    }

}
