/*
 * Describes the smart switch (socket) device type: its title, icon, type code 6, detail screen and
 * a status line of electrical readings. It is registered as a DeviceType provider via
 * @AutoService. State parsing goes to DeviceStatusParser, and controllers, requests and info
 * intents go to CommonUtils. getStatusText is the one member that does its own work, reading
 * key_V, key_I and key_P from the JSON.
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
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.Locale;

import sensor.metric.SensorMetric;

@AutoService(DeviceType.class)
public final class SmartSocketType implements DeviceType {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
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

    @Override
    public final Optional getSensors(int i, JsonNode root) {
        return Optional.empty();
    }

    /**
     * Offline, off and unparsed states (0, 2, -1) return early. Otherwise each reading that is
     * present adds one part, in voltage, current, power order.
     */
    @Override
    public String getStatusText(Context context, JsonNode root) {
        int state = DeviceStatusParser.parseState(root);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }
        // 电压
        String voltage = "";
        if (root.has("key_V")) {
            // The key_V integer is printed unchanged as whole volts; a non-numeric value reads as
            // 0.
            int millivolts = root.path("key_V").asInt(0);
            voltage = String.format(Locale.getDefault(), "%s %dV",
                    context.getString(R.string.lable_status_voltage), millivolts);
        }
        // 电流
        String current = "";
        if (root.has("key_I")) {
            int rawCurrent = root.path("key_I").asInt(0);
            // key_I is scaled by 0.01 and shown with two decimals, so a raw 153 becomes 1.53A.
            float milliamps = rawCurrent * 0.01f;
            current = String.format(Locale.getDefault(), "%s %.2fA",
                    context.getString(R.string.Electric), milliamps);
        }
        // 功率
        String power = "";
        if (root.has("key_P")) {
            // The fallback here is -1 rather than 0, so a key_P that is present but not numeric
            // prints as -1W.
            int watts = root.path("key_P").asInt(-1);
            power = String.format(Locale.getDefault(), "%s %dW",
                    context.getString(R.string.label_status_power), watts);
        }
        // trim drops the spaces left by a missing first or last reading; with no reading present
        // the result is empty.
        return String.format("%s %s %s", voltage, current, power).trim();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int state, JsonNode root) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, state, root);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSocket.class);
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
