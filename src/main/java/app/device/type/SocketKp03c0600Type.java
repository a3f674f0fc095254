/*
 * Describes socket type 91, whose status summary reports voltage, current and power read from
 * key_V, key_I and key_P. Each reading is formatted only when its key is present. State 1 then
 * joins all three, while state 2 shows the voltage with the off label. ServiceLoader finds it
 * through AutoService; it has detail and lite activities but no settings screen or sensors.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class SocketKp03c0600Type implements DeviceType {

    @Override
    public int getType() {
        return 91;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKP03C0600.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP03C0600LiteActivity.class);
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        // Each part stays empty when its key is absent; the final trim then removes any spaces
        // this leaves at the ends.
        String vString = "";//电压
        String iString = "";//电流
        String pString = "";//功率
        if (status.has("key_V")) {
            int vInt = status.path("key_V").asInt(0);
            vString = String.format(Locale.getDefault(), "%s %dV", context.getString(R.string.lable_status_voltage), vInt);
        }
        if (status.has("key_I")) {
            // key_I is scaled by 0.01, so 153 becomes 1.53 and prints as "1.53A" with two
            // decimals.
            float iFloat = status.path("key_I").asInt(0) * 0.01f;
            iString = String.format(Locale.getDefault(), "%s %.2fA", context.getString(R.string.Electric), iFloat);
        }
        if (status.has("key_P")) {
            // Unlike the other readings, the default is -1, so a present but non-numeric key_P
            // prints "-1W".
            int pInt = status.path("key_P").asInt(-1);
            pString = String.format(Locale.getDefault(), "%s %dW", context.getString(R.string.label_status_power), pInt);
        }

        // Any state other than 1 or 2 that got past the checks above yields an empty string.
        if (state == 1) {
            return String.format("%s %s %s", vString, iString, pString).trim();
        } else if (state == 2) {
            return String.format("%s %s", vString, context.getString(R.string.label_status_off)).trim();
        }
        return "";
    }


    @Override
    public Optional getSensors(int deviceCapability, JsonNode status) {
        return Optional.empty();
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
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public int getStatus(JsonNode ping) {
        // Same parser as getStatusText, so both agree on the state.
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }

}
