/*
 * Describes the device kind with type code 55 to the app's device registry. Unlike the air cleaner
 * descriptors, it builds no status text of its own and hands the whole summary to
 * CommonUtils.statusText, passing itself so the helper can use the descriptor. Sensor matching
 * goes to CommonUtils in the same way, and the state code comes from DeviceStatusParser.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

/**
 * Descriptor for type code 55. It shares the air cleaner icon and opens
 * ActivityDeviceMelnoNorSystemK9C4 as its detail screen.
 */
@AutoService(DeviceType.class)
public final class AirMonitorK9c4Type implements DeviceType {
    @Override
    public int getType() {
        // Code this descriptor is registered under.
        return 55;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public String getTitle(Context context) {
        // The title comes from a string resource and follows the device language.
        return context.getString(R.string.text_title_air_monitor_k9c4);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.createIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode status) {
        // No sensor values are offered here, even though the status node is passed in.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The context is used only to build the explicit intent for the K9C4 activity.
        return new Intent(context,ActivityDeviceMelnoNorSystemK9C4.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Callers get null for the settings and lite intents, which agrees with hasSettings
        // returning false.
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // All status formatting, including the offline and off cases, is left to
        // CommonUtils.statusText.
        return CommonUtils.statusText(this, context, status);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensor, int type, JsonNode status) {
        // Matching is delegated with this descriptor passed along, so the helper can take
        // type-specific values from it.
        return CommonUtils.hasMatchingItem(this, sensor, type, status);
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public int getStatus(JsonNode status) {
        // Same state parser as the other descriptors use.
        return DeviceStatusParser.parseState(status);
    }

}
