/*
 * Describes a switch device type with type code 101; it reuses the socket icon and registers
 * itself as a DeviceType provider through @AutoService. Status comes from
 * DeviceStatusParser.parseState. The status text, sensor matching, intents and controllers come
 * from CommonUtils helpers.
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
import com.fenmedex.neutral.R;

import java.util.Optional;

import sensor.metric.SensorMetric;

@AutoService(DeviceType.class)
public final class SwitchKp04c0411Type implements DeviceType {

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    /**
     * Each type class here returns its own code (6, 36, 47, 48, 56, 77, 101), so keep the codes
     * distinct among them.
     */
    @Override
    public int getType() {
        return 101;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_switch_kp04c0411_name);
    }

    /**
     * This type has no detail screen, unlike the other types here: it returns null, so any caller
     * opening the detail view must handle null.
     */
    @Override
    public Intent getDetailIntent(Context context) {
        return null;
    }

    @Override
    public final int getStatus(JsonNode root) {
        return DeviceStatusParser.parseState(root);
    }

    @Override
    public final String getStatusText(Context context, JsonNode node) {
        return CommonUtils.statusText(this, context, node);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int state, JsonNode root) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, state, root);
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public final Optional getSensors(int i, JsonNode root) {
        return Optional.empty();
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    /**
     * The lite and settings intents are null as well, in line with hasSettings returning false.
     */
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
