/*
 * Describes thermostat type 29 and builds its status summary from a list of parts joined by single
 * spaces, so missing keys leave no gaps. Offline and unknown states return early, and state 2
 * stops after the ambient reading with the off label. Otherwise the target temperature, the mode
 * and a heating flag are added in that order. It has a detail activity but no settings, lite
 * screen or sensors; the other methods delegate to CommonUtils and DeviceStatusParser.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKp1c6Type implements DeviceType {

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C6.class);
    }

    @Override
    public int getType() {
        return 29;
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
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public Optional getSensors(int deviceCapability, JsonNode status) {
        return Optional.empty();
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {

        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> starStateStrings = new ArrayList<>();

        if (status.has("sw")) {
            // Only the low byte is tested, but otherwise the whole value is printed: 382 has low
            // byte 126 and shows "F", while 25 shows "25℃".
            int indoorTemperatureValue = status.path("sw").asInt(0);
            // a low byte of 126 or 127 is a special reading shown as F or N
            int lowByte = indoorTemperatureValue & 0xff;
            String indoorTemperatureString = lowByte == 126 ? "F" :
                    lowByte == 127 ? "N" : String.format(Locale.getDefault(), "%d℃", indoorTemperatureValue);
            starStateStrings.add(context.getString(R.string.text_ambient));
            starStateStrings.add(indoorTemperatureString);
        }
        // State 2 returns here, so target, mode and heating are never added for it.
        if (state == 2) {
            starStateStrings.add(context.getString(R.string.label_status_off));

            return TextUtils.join(" ", starStateStrings);
        }
        // The target label is added even when temp_status is missing, so it can appear without a
        // value.
        starStateStrings.add(context.getString(R.string.text_target));

        if (status.has("temp_status")) {
            int setTemperatureValue = status.path("temp_status").asInt(0);//设定温度
            // A low byte of 157 shows the close label instead of a temperature; 413 (256 + 157)
            // does the same.
            String setTemperatureString = (setTemperatureValue & 0xff) == 157 ?
                    context.getString(R.string.text_close) :
                    String.format(Locale.getDefault(), "%d℃", setTemperatureValue);
            starStateStrings.add(setTemperatureString);
        }

        if (status.has("mode")) {
            int modeValue = status.path("mode").asInt(0);//模式
            String modeString = "";
            // Mode values other than 0, 1 or 2 add an empty string, which the join turns into an
            // extra space.
            if (modeValue == 0) {
                modeString = context.getString(R.string.text_constant_temp);
            } else if (modeValue == 1) {
                modeString = context.getString(R.string.mode_smart);
            } else if (modeValue == 2) {
                modeString = context.getString(R.string.text_holiday);
            }
            starStateStrings.add(modeString);
        }

        // A missing or non-boolean is_heat counts as false and adds nothing.
        if (status.path("is_heat").asBoolean(false)) {
            starStateStrings.add(context.getString(R.string.text_heating_3));
        }
        return TextUtils.join(" ", starStateStrings);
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
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }
}
