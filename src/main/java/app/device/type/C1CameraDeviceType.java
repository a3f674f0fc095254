/*
 * Describes one kind of device to the app: its icon, a fixed type code of 64, a localized title
 * and the screens to open for it. @AutoService registers the class under DeviceType, so a
 * ServiceLoader lookup finds it without explicit wiring. Its state is fixed rather than parsed
 * from JSON, and it produces no status text. It offers no settings, lite screen or sensors, and
 * its device-info and controller objects come from the shared CommonUtils factories.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.neutral.R;

import app.camera.ui.DeviceDetailFragment;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

@AutoService(DeviceType.class)
public final class C1CameraDeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_c1_camera;
    }

    @Override
    public int getType() {
        return 64;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_camera);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundles) {
        int flag = SimpleContainerActivity.DEFAULT_FLAG;
        // Hosts DeviceDetailFragment inside SimpleContainerActivity, handing over the caller's
        // bundle unchanged and titling the screen with the device-info string.
        return SimpleContainerActivity.createIntent(context, DeviceDetailFragment.class, bundles, context.getString(R.string.title_device_info));
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    /**
     * 解析设备状态, 固定返回 2
     */
    @Override
    public int getStatus(JsonNode jsonNode) {
        // The JSON is never read, so every report, an empty one included, yields the same state 2.
        return 2;
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        // Returns null rather than an empty string, so any caller that displays this text must
        // handle null.
        return null;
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
        return new Intent(context, ActivityAppPetDeviceC1Camera.class);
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
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        // Matching is left to the shared helper, which receives this instance along with the
        // metric, the index and the JSON.
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
