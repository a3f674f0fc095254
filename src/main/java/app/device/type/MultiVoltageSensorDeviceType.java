/*
 * Describes the device with type code 81, titled with the multi-group voltage detection string and
 * shown with the thermostat icon. It follows the delegating pattern of the simpler types. Its
 * state comes from DeviceStatusParser, its status text from CommonUtils.statusText, and its device
 * info and controller from CommonUtils factories. Its detail screen is ActivityDeviceSensorKP7C3.
 * It has no settings, lite screen or declared sensors. @AutoService adds it to the ServiceLoader
 * entries for DeviceType.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.DeviceStatusParser;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

@AutoService(DeviceType.class)
public final class MultiVoltageSensorDeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    /**
     * 类型标识码
     */
    @Override
    public int getType() {
        return 81;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_Multi_group_voltage_detection);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundles) {
        // Uses the shared device-info intent, passing the caller's bundle straight through.
        return CommonUtils.deviceInfoIntent(context, bundles);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    /**
     * 解析设备状态
     */
    @Override
    public final int getStatus(JsonNode node) {
        // State codes come from the shared parser, so this type reports the same codes as the
        // other parser-based types for the same JSON.
        return DeviceStatusParser.parseState(node);
    }

    @Override
    public final String getStatusText(Context context, JsonNode node) {
        // Formatting is left to the shared helper, which gets this instance as well as the context
        // and JSON.
        return CommonUtils.statusText(this, context, node);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        // No lite screen; callers must check this null before launching.
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSensorKP7C3.class);
    }

    /**
     * 获取设备参数的方法
     */
    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    /**
     * 传感器数据列表
     */
    @Override
    public final Optional getSensors(int i, JsonNode jsonNode) {
        // Empty Optional: no sensor metrics are listed for this type, whatever the index or JSON.
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
         return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
