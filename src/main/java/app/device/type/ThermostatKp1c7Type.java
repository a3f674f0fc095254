/*
 * Describes thermostat type 46, titled as an air conditioner, for ServiceLoader discovery. Its
 * status summary returns offline or off labels early. Otherwise it joins the indoor temperature,
 * the set point, a mode label from the detail activity's Kp1c7ModeInfo, and a heating or cooling
 * label. It has no settings, lite screen or sensors; the rest delegates to CommonUtils and
 * DeviceStatusParser.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKp1c7Type implements DeviceType {

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C7.class);
    }

    @Override
    public int getType() {
        return 46;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c7;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_air_conditioner);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public Optional getSensors(int deviceCapability, JsonNode status) {
        return Optional.empty();
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {

        // -1 gives an empty string, 0 the offline label and 2 the off label; any other state
        // builds the full summary.
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        String startStatus = "";
        String setStatus = "";
        String modeStatus = "";
        String coolHeat = "";

        if (status.has("sw")) {
            // The reading is shown to one decimal place in the default locale, e.g. 23.04 prints
            // as 23.0.
            double indoorTemp = status.path("sw").asDouble(0);
            startStatus = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature),
                    indoorTemp);
        }
        if (status.has("temp_status")) {
            int setTemp = status.path("temp_status").asInt(0);
            // Set point in whole degrees; a non-numeric value reads as 0.
            setStatus = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), setTemp);
        }
        if (status.has("mode")) {
            // The mode label comes from Kp1c7ModeInfo.fromCode; a present but non-numeric mode is
            // passed to it as 0.
            modeStatus = ActivityDeviceThermostatKP1C7.Kp1c7ModeInfo.fromCode(status.path("mode").asInt(0)).label;
        }
        if (status.has("cool_heat")) {

            int coolHeatType =  status.path("cool_heat").asInt(0);
            // Only 0 selects the heating label; any other code, including negatives, selects the
            // refrigeration label.
            if(coolHeatType == 0){
                coolHeat = context.getString(R.string.text_hot);
            }else{
                coolHeat = context.getString(R.string.text_refrigeration);
            }
        }


        // trim removes only the leading and trailing spaces left by empty parts.
        return String.format("%s %s %s %s", startStatus, setStatus, modeStatus, coolHeat).trim();
    }

    @Override
    public boolean hasSettings() {
        return false;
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
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle arg) {
        return CommonUtils.deviceInfoIntent(context, arg);
    }

    @Override
    public int getStatus(JsonNode ping) {
        // Same parser as getStatusText, so both agree on which state applies.
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }
}
