/*
 * Window and curtain control device type with type code 41, registered through AutoService. Status
 * comes from DeviceStatusParser. After handling the -1, offline and off codes, getStatusText turns
 * only the CL_level field into a single curtain line built from fixed Chinese text. It reports no
 * sensor metrics and opens ActivityDeviceWindowAndCurtainK11C1 as its detail screen, with no lite
 * or settings screen.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

/**
 * 窗帘控制
 */
@AutoService(DeviceType.class)
public final class WindowCurtainK11C1Type implements DeviceType {

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.window_and_curtain_control);
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return CommonUtils.deviceInfoIntent(context, extras);
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public int getStatus(JsonNode states) {
        return DeviceStatusParser.parseState(states);
    }

    @NonNull
    @Override
    public Optional<List<SensorMetric>> getSensors(int version, JsonNode spec) {
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_curtain_k11c1;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @NonNull
    @Override
    public String getStatusText(Context context, JsonNode spec) {
        int status = DeviceStatusParser.parseState(spec);
        // -1 gives empty text, 0 the offline label and 2 the off label, so only the other codes
        // read the level.
        if (status == -1) {
            return "";
        } else if (status == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (status == 2) {
            return context.getString(R.string.label_status_off);
        }

        String curtainStr = "";
        // Without CL_level the result is empty text, even when the device is on.
        if (spec.has("CL_level")) {

            int curtain = spec.path("CL_level").asInt(0);
            // Checks run in order. 100 shows fully open (全开); 1 to 99 show a percentage, so 40
            // gives 窗帘 : 40%; 255 shows the no-travel-found text. Everything else, including 0,
            // negatives and 101 to 254, shows the closed text (关闭). A non-numeric level reads as 0
            // and so shows closed.
            if (curtain == 100) {
                // These strings are written into the code rather than taken from resources, so
                // they stay the same whatever the app locale.
                curtainStr = String.format("%s : %s", "窗帘", "全开");
            } else if (curtain > 0 && curtain < 100) {
                curtainStr = String.format(Locale.getDefault(), "%s : %d%%", "窗帘", curtain);
            } else if (curtain == 255) {
                curtainStr = String.format("%s : %s", "窗帘", "未找到行程");
            } else {
                curtainStr = String.format("%s : %s", "窗帘", "关闭");
            }
        }

        return curtainStr.trim();
    }


    @Override
    public boolean matchesSensor(SensorMetric metric, int version, JsonNode spec) {
        return CommonUtils.hasMatchingItem(this, metric, version, spec);
    }


    @Nullable
    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceWindowAndCurtainK11C1.class);
    }

    @Nullable
    @Override
    public Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    /**
     * 设备信息
     */
    @Nullable
    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }


}
