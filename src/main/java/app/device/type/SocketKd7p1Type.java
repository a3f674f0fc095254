/*
 * Registers socket device type 65 for ServiceLoader discovery, giving its icon, title and detail
 * screen. Unlike the other socket types here, it builds no status text itself and passes itself
 * with the status node to CommonUtils.statusText. It has no settings, lite screen or sensors; the
 * remaining methods delegate to CommonUtils and DeviceStatusParser.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

@AutoService(DeviceType.class)
public final class SocketKd7p1Type implements DeviceType {

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKD7P1.class);
    }

    @Override
    public int getType() {
        // Lookup key in DeviceTypeRegistry; it must stay unique across device types, or one
        // registration replaces the other.
        return 65;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        return CommonUtils.statusText(this, context, status);
    }

    @Override
    public boolean hasSettings() {
        // Paired with getSettingsIntent returning null, so there is no settings screen to offer.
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
        // Returns DeviceStatusParser's code unchanged, the same code the other types here branch
        // on in their status text.
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }

    @Override
    public Optional getSensors(int deviceCapability, JsonNode status) {
        // Returns an empty Optional whatever capability or status is passed.
        return Optional.empty();
    }
}
