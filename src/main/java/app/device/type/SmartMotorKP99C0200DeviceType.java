/*
 * Describes the device with type code 100 and, unlike most types here, parses its own state
 * instead of using DeviceStatusParser. getStatus maps an empty JSON object to -1, a true offline
 * flag to 0 and anything else to 1. getStatusText uses that result to return a blank string, the
 * offline label or an open-percentage string built from work_percent. It has lite and detail
 * screens, no settings or sensors, and takes its device-info and controller objects from
 * CommonUtils. @AutoService registers it for ServiceLoader.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

/**
 * SmartMotorKP99C0200设备类型
 */
@AutoService(DeviceType.class)
public final class SmartMotorKP99C0200DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_curtain_k11c1;
    }

    /**
     * 设备的唯一标识码
     */
    @Override
    public int getType() {
        return 100;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_device_smart_motor);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundles) {
        return CommonUtils.deviceInfoIntent(context, bundles);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    /**
     * 无数据返回 -1, 离线返回 0, 其余返回 1
     */
    @Override
    public int getStatus(JsonNode jsonNode) {
        // size() counts fields, so {} gives -1, while a node with any field, even an unrelated
        // one, moves on to the offline check.
        if (jsonNode.size() == 0) {
            return -1;
        }

        // A missing offline key falls back to false, so the device counts as online.
        if (jsonNode.path("offline").asBoolean(false)) {
            return 0;
        }
        // This method never yields 2, so getStatusText needs no off branch.
        return 1;
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        int state = this.getStatus(jsonNode);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // A missing work_percent reads as 0.
        final int workPercent = jsonNode.path("work_percent").asInt(0);

        // The percentage is passed as the format argument of the localized string, e.g.
        // work_percent 40 fills 40 into that string's placeholder.
        final String statusText = context.getString(R.string.text_motor_open_percent, workPercent);
        return statusText;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP99C0200LiteActivity.class);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSmartMotorKP99C0200.class);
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
     * 传感器数据
     */
    @Override
    public final Optional getSensors(int i, JsonNode jsonNode) {
        // No sensors are declared, whatever index or JSON is passed.
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }
}
