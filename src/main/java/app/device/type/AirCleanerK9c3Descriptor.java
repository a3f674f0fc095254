/*
 * Describes one appliance kind to the device framework: a fixed type code, a title from resources,
 * an icon and the detail screen to open. Every other behaviour is handed to the shared helpers in
 * CommonUtils and DeviceStatusParser. There is no settings or lite screen, so those intent getters
 * return null, and no sensor list is offered.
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
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;

/**
 * AutoService writes this class into the DeviceType service registration at build time, so a
 * ServiceLoader lookup of DeviceType finds it without a hand-kept list.
 */
@AutoService(DeviceType.class)
public final class AirCleanerK9c3Descriptor implements DeviceType {

    @Override
    public int getType() {
        // 0x1e is 30 in decimal.
        return 0x1e;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_intelligence_air_cleaner);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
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
        // No sensor metrics are offered, so an empty Optional is returned and dataVersion and
        // payload are ignored.
        return Optional.empty();
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        // Null means there is no settings screen, which agrees with hasSettings returning false.
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C3.class);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        // Passes this descriptor itself, so the shared helper receives the type together with the
        // metric, data version and payload.
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public final String getStatusText(Context context, JsonNode payload) {
        // The status text comes wholly from the shared helper, and no payload field is read here.
        return CommonUtils.statusText(this, context, payload);
    }
}
