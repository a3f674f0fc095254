/*
 * Describes a thermostat device kind: a fixed title, icon and type code, detail and lite
 * activities from the kp01c1501 package, and its own ThermostatSettingSpec controller and
 * ThermostatFunctionSpec device info built from the Device instead of the shared CommonUtils
 * helpers. getStatusText parses the power state, returns early for invalid or offline reports, and
 * otherwise turns the JSON report into indoor temperature, set temperature and work mode text.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;
import com.fenmedex.app.device.thermostat.kp01c1501.ThermostatFunctionSpec;
import com.fenmedex.app.device.thermostat.kp01c1501.ThermostatSettingSpec;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class Kp01c1501ThermostatType implements DeviceType {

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
    public Optional<List<SensorMetric>> getSensors(int type, JsonNode json) {
        // Temperature is the only sensor metric, independent of type and json.
        return Optional.of(List.of(MetricRegistry.getByClass(TemperatureMetric.class)));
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
        return 99;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {

        // -1: invalid, 0: offline
        int state = DeviceStatusParser.parseState(json);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Temperature
        String indoorTempText = "";
        if (json.has("temp")) {
            // Read as a double and printed with one decimal, e.g. 23.46 becomes 23.5℃; the default
            // locale may use a comma as the decimal separator.
            double temp = json.path("temp").asDouble(0.0);
            indoorTempText = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), temp);
        }

        // Set temperature
        String setTempText = "";
        if (json.has("temp_status2")) {
            // Taken as text and inserted unchanged, so whatever format the device reports, such as
            // 22.5 or 22, appears as is, followed by ℃.
            String setTemp = json.path("temp_status2").asText("0");
            setTempText = String.format("%s %s℃", context.getString(R.string.label_status_set_temperature), setTemp);
        }

        // Work mode
        String workModeText = "";
        if (json.has("work_mode")) {
            int workMode = json.path("work_mode").asInt(0);
            // The enum maps the raw integer to its display label; how unknown values are handled
            // is decided inside fromValue.
            workModeText = KP01C1501Activity.Kp01c1501WorkMode.fromValue(workMode).label;
        }

        // trim removes only outer spaces: if just the set temperature is missing, two spaces
        // remain between the other parts, and with none of the three fields the result is empty.
        return String.format("%s %s %s", indoorTempText, setTempText, workModeText).trim();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int parameterSlot, JsonNode parameterJson) {
        return CommonUtils.hasMatchingItem(this, sensor, parameterSlot, parameterJson);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KP01C1501Activity.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        // null, matching hasSettings returning false.
        return null;
    }

    @Override
    public OptionProvider createController(Device data) {
        // Uses a thermostat-specific controller rather than CommonUtils.newDeviceItem.
        return new ThermostatSettingSpec(data);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP01C1501LiteActivity.class);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return new ThermostatFunctionSpec(device);
    }
}
