/*
 * Describes the smart switch panel device type: its icon, type code 56, title and detail screen.
 * It is registered as a DeviceType provider via @AutoService, keeps no fields and builds nothing
 * itself. Status comes from DeviceStatusParser.parseState. The status text, sensor matching, info
 * intent, controller and info request come from CommonUtils helpers, which receive this instance
 * or the device.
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
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.neutral.R;

import java.util.Optional;

import sensor.metric.SensorMetric;

@AutoService(DeviceType.class)
public final class SmartSwitchPanelKp4c2Type implements DeviceType {
    /**
     * Uses the same socket icon drawable that SmartSocketType returns.
     */
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public int getType() {
        return 56;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch_panel);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSmartSwitchKP4C2.class);
    }

    @Override
    public final int getStatus(JsonNode root) {
        return DeviceStatusParser.parseState(root);
    }

    /**
     * The status line is not built here, unlike in the socket and purifier types;
     * CommonUtils.statusText builds it and receives this instance.
     */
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

    /**
     * No sensor list is reported for any index.
     */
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
     * Both extra intents are null and hasSettings returns false, so callers must check before
     * starting them.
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
