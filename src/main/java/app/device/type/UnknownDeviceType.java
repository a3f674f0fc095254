/*
 * Fallback descriptor for type code 0, with an unknown icon and a generic title. It opens no
 * detail, settings or lite screen, and all three intent methods return null. It is the only
 * descriptor shown here whose isAdvanced returns true. Status text, sensor matching and the state
 * code come from CommonUtils and DeviceStatusParser, as they do for the type 55 monitor.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

@AutoService(DeviceType.class)
public final class UnknownDeviceType implements DeviceType {
    @Override
    public int getType() {
        // Code 0 is the type this descriptor answers to.
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_unknown;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.common_unknown);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        // Intent building is delegated in the same way as for the concrete device types.
        return CommonUtils.createIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public OptionProvider createController(Device device) {
        // The generic option provider comes from CommonUtils.
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode status) {
        // Sensor lookup returns an empty Optional.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // There is no detail activity, so callers get null here and must handle it.
        return null;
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
    public String getStatusText(Context context, JsonNode status) {
        // The summary is built entirely by CommonUtils.statusText.
        return CommonUtils.statusText(this, context, status);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensor, int type, JsonNode status) {
        // Matching is delegated with this descriptor passed in.
        return CommonUtils.hasMatchingItem(this, sensor, type, status);
    }

    @Override
    public boolean isAdvanced() {
        // Returns true, unlike the other descriptors shown, which all return false.
        return true;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public int getStatus(JsonNode status) {
        // Returns the parsed state code.
        return DeviceStatusParser.parseState(status);
    }

}
