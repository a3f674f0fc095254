/*
 * Describes the KP01C1510 thermostat device type, registered via @AutoService as a DeviceType. It
 * reports temperature as its only sensor metric and turns the status JSON into a one-line summary.
 * getStatusText calls DeviceStatusParser.parseState first, then builds an ambient part and a
 * device part and joins them with spaces. Screens open KP01C1510Activity and
 * KP01C1510LiteActivity. The controller and device-info providers are the device-specific
 * KP01C1510ScheduleProfile and KP01C1510ModeProfile rather than the CommonUtils helpers.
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
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ModeProfile;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ScheduleProfile;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 恒温器
 */
@AutoService(DeviceType.class)
public final class Kp01c1510ThermostatProfile implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode status) {
        return DeviceStatusParser.parseState(status);
    }

    @Override
    public Optional<List<SensorMetric>> getSensors(int method, JsonNode status) {
        // List.of returns an immutable one-element list, and the result is the same whatever
        // method or status is passed.
        return Optional.of(List.of(
                MetricRegistry.getByClass(TemperatureMetric.class)
        ));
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
        return 0x57;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);

        // A state of -1 gives empty text and 0 gives the offline label before any field is read.
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> sensorText = new ArrayList<>();

        if (status.has("temp")) {
            // %.1f with the default locale rounds to one decimal and uses that locale's decimal
            // separator. For example, 23.46 shows as 23.5℃ in an English locale.
            double temp = status.path("temp").asDouble();
            sensorText.add(String.format(Locale.getDefault(), "%.1f℃", temp));
        }

        if (sensorText.size() > 0) {
            sensorText.add(0, context.getString(R.string.text_ambient));
        }

        List<String> statusText = new ArrayList<>();

        if (status.has("work_mode")) {
            // work_mode is read with a default of 0 when absent or not numeric. It is mapped
            // through KP01C1510Activity.AcMode.fromValue, and its label is shown only when state
            // is 1.
            String modeName = KP01C1510Activity.AcMode.fromValue(status.path("work_mode").asInt(0)).label;

            if (state == 1) {
                statusText.add(modeName);
            }
        }

        if (status.has("temp_status2")) {
            // temp_status2 is shown as its raw text followed by ℃, so 22.5 stays 22.5℃. No Locale
            // is passed here, which does not affect %s.
            String temp = String.format("%s℃", status.path("temp_status2").asText("0"));

            if (state == 1) {
                statusText.add(temp);
            }
        }

        if (status.has("fan_mode")) {
            String fan;

            // fan_mode 0 to 3 map to the automatic, low, intermediate and high speed labels. Any
            // other value gives an empty string.
            int fan_mode = status.path("fan_mode").asInt(0);
            if (fan_mode == 0) {
                fan = context.getString(R.string.text_power_level_automatic);
            } else if (fan_mode == 1) {
                fan = context.getString(R.string.low_speed);
            } else if (fan_mode == 2) {
                fan = context.getString(R.string.intermediate_speed);
            } else if (fan_mode == 3) {
                fan = context.getString(R.string.text_high_speed);
            } else {
                fan = "";
            }

            if (state == 1) {
                statusText.add(fan);
            }
        }

        // Key lock is listed for every state past the early returns. Mode, set temperature, fan
        // and valve need state 1.
        if (status.path("is_key_lock").asBoolean(false)) {
            statusText.add(context.getString(R.string.button_lock));
        }

        // Either the heating flag or the refrigeration flag being true adds one valve-on label,
        // and only while state is 1.
        if (status.path("is_heat").asBoolean(false) || status.path("is_refri").asBoolean(false)) {
            String baifeiOnTexts = context.getString(R.string.text_valve_on);
            if (state == 1) {
                statusText.add(baifeiOnTexts);
            }
        }

        if (state == 2) {
            statusText.add(context.getString(R.string.label_status_off));
        }

        // The device label is put first only when at least one status item was added.
        if (statusText.size() > 0) {
            statusText.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        // The final order is: ambient label and reading, then device label, mode, set temperature,
        // fan, lock, valve and the off label, each only if it applies.
        sensorText.addAll(statusText);

        return TextUtils.join(" ", sensorText);
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KP01C1510Activity.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public OptionProvider createController(Device device) {
        return new KP01C1510ScheduleProfile(device);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP01C1510LiteActivity.class);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return new KP01C1510ModeProfile(device);
    }
}
