/*
 * Registers device type 83 through AutoService, giving its icon, title and detail activity, with
 * neither a settings nor a lite screen. Its status summary shows only the indoor temperature, and
 * the remaining methods delegate to CommonUtils and DeviceStatusParser.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.SensorMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class BoilerCompanionType implements DeviceType {
    @Override
    public int getType() {
        return 83;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_boiler_companion);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceBoilerCompanionKP1C14.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        // No lite activity exists for this type, so callers get null here.
        return null;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // -1 yields an empty summary and 0 the offline label; every other state, including 2, goes
        // on to the temperature text.
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String tempStatus = "";//朕当前温度
        // Without a temp field the result is an empty string even for an online device. With temp
        // 20 it is the indoor-temperature label followed by "20℃".
        if ( status.has("temp")) {
            int temp = status.path("temp").asInt( 0);
            tempStatus = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_indoor_temperature), temp);

        }
        return  tempStatus.trim();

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
