/*
 * Describes the KP8 socket device kind with type code 9, a title, an icon and its detail screen.
 * Controller, request, sensor matching and state parsing are delegated to shared helpers. Its
 * status text maps the state code from DeviceStatusParser directly to one label and reads no other
 * payload field.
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
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;

/**
 * Registered through AutoService so ServiceLoader can list it among the DeviceType
 * implementations.
 */
@AutoService(DeviceType.class)
public final class SocketKp8Descriptor implements DeviceType {

    @Override
    public int getType() {
        return 9;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_socket_kp8);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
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
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode payload) {
        return DeviceStatusParser.parseState(payload);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int dataVersion, JsonNode payload) {
        // No sensor metrics are offered, so the result is always an empty Optional, whatever the
        // payload.
        return Optional.empty();
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKP8.class);
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {
        int deviceInfo = DeviceStatusParser.parseState(payload);
        // Each handled code has one fixed result: -1 gives an empty string, 0 the offline label, 2
        // the off label and 1 the socket-on label.
        switch (deviceInfo) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
            case 2:
                return context.getString(R.string.label_status_off);
            case 1:
                return context.getString(R.string.label_status_socket_on);
        }
        // Any code outside -1 to 2 ends here with an empty string, the same result as the unknown
        // state.
        return "";
    }
}
