/*
 * Describes socket type 88 for ServiceLoader discovery, with a detail and a lite activity but no
 * settings screen. Its status summary tells offline, off and on apart and, when the device reports
 * a positive E_const value, adds it in watts. The controller, info request, intent building and
 * sensor matching delegate to CommonUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.KP03C0100LiteActivity;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class SocketKp03c0100Type implements DeviceType {

    @Override
    public int getType() {
        return 88;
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
        return new Intent(context, ActivityDeviceSocketKP03C0100.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP03C0100LiteActivity.class);
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // -1 gives an empty string, 0 the offline label and 2 the socket-off label; every other
        // state is treated as on.
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (state == 2){
            return context.getString(R.string.label_status_socket_off);
        }

        // A missing or non-numeric E_const reads as 0, which, like any non-positive value, falls
        // back to the plain on label. E.g. E_const 60 gives the socket-on label, the power label
        // and "60W".
        int eConstInt = status.path("E_const").asInt(0);
        if (eConstInt > 0) {
            return String.format(Locale.getDefault(), "%s %s %dW",
                    context.getString(R.string.label_status_socket_on),
                    context.getString(R.string.label_status_power),
                    eConstInt);
        }
        return context.getString(R.string.label_status_on);
    }


    @Override
    public Optional getSensors(int deviceCapability, JsonNode status) {
        // No sensors for this type, whatever the capability.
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
