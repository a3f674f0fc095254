/*
 * Describes the KP1C4 thermostat device type: its title, icon, type code 48, detail activity, one
 * temperature sensor metric and a status line. The status line combines indoor temperature, set
 * temperature and work mode. It registers as a DeviceType provider through @AutoService.
 * getStatusText gets the state from DeviceStatusParser and turns work_mode into a label through
 * the WorkMode enum nested in ActivityDeviceThermostatKP1C4, so the mode text depends on that
 * activity's enum.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureVariant48;

@AutoService(DeviceType.class)
public final class ThermostatKp1c4Type implements DeviceType {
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
    public final int getStatus(JsonNode root) {
        return DeviceStatusParser.parseState(root);
    }

    /**
     * Gives a one-element unmodifiable list with the TemperatureVariant48 metric, whatever index
     * or JSON is passed. A null lookup from the registry makes requireNonNull throw
     * NullPointerException instead of returning a list that holds null.
     */
    @Override
    public Optional<List<SensorMetric>> getSensors(int i, JsonNode root) {
        List<SensorMetric> sensors = new ArrayList<>(1);
        sensors.add(Objects.requireNonNull(MetricRegistry.getByClass(TemperatureVariant48.class)));
        return Optional.of(Collections.unmodifiableList(sensors));
    }

    @Override
    public String getStatusText(Context context, JsonNode root) {
        // Only states -1 (empty text) and 0 (offline label) end early. Every other state, 2
        // included, goes on to build the readings.
        int state = DeviceStatusParser.parseState(root);
        if (state == -1) {
            return "";
        } else {
            if (state == 0) {
                return context.getString(R.string.label_status_offline);
            } else {
                String modeText = "";
                String indoorText;
                if (root.has("sw")) {
                    // Indoor temperature uses one decimal and set temperature a whole number. For
                    // example, sw 19.04 and temp_status 22 give the indoor label with 19.0℃ and
                    // the set label with 22℃, formatted in the default locale.
                    indoorText = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), root.path("sw").asDouble(0.0));
                } else {
                    indoorText = "";
                }

                String setText;
                if (root.has("temp_status")) {
                    setText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), root.path("temp_status").asInt(0));
                } else {
                    setText = "";
                }

                if (root.has("work_mode")) {
                    // With no work_mode key the mode part stays empty; a present but non-numeric
                    // work_mode is passed to fromCode as 0.
                    modeText = ActivityDeviceThermostatKP1C4.WorkMode.fromCode(root.path("work_mode").asInt(0)).label;
                }

                return String.format("%s %s %s", indoorText, setText, modeText).trim();
            }
        }
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int state, JsonNode root) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, state, root);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public int getType() {
        return 48;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C4.class);
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }
}
