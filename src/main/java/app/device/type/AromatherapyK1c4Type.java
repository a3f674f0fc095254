/*
 * Describes the aromatherapy machine device type: its title, icon, type code 77, detail screen and
 * a status line assembled from the device's JSON fields. It is registered as a DeviceType provider
 * through @AutoService. getStatusText first filters on DeviceStatusParser.parseState, then maps
 * the liquid level, power level and fan flag onto localized labels. Every other member either
 * delegates to CommonUtils or returns a fixed value.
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
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.neutral.R;

import java.util.Optional;

import sensor.metric.SensorMetric;

@AutoService(DeviceType.class)
public final class AromatherapyK1c4Type implements DeviceType {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_aromatherapy_machine);
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode root) {
        return DeviceStatusParser.parseState(root);
    }

    @Override
    public final Optional getSensors(int i, JsonNode root) {
        return Optional.empty();
    }

    /**
     * States -1, 0 and 2 return before any field is read (empty, offline, off), so the level texts
     * show only for other states.
     */
    @Override
    public String getStatusText(Context context, JsonNode root) {
        int state = DeviceStatusParser.parseState(root);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        // 液位: 小于2低, 2高
        String liquidText = "";
        // Only values below 2 and exactly 2 get a label; 3 or more keeps the unknown label. For
        // example, liquid_measure 1 gives the liquid-level label followed by the low label, and a
        // non-numeric value reads as 0, which is also low.
        if (root.has("liquid_measure")) {
            int level = root.path("liquid_measure").asInt(0);
            String label = context.getString(R.string.common_unknown);
            if (level < 2) {
                label = context.getString(R.string.low);
            } else if (level == 2) {
                label = context.getString(R.string.high);
            }
            liquidText = String.format("%s %s", context.getString(R.string.text_liquid_level), label);
        }

        // power: 1低 2中 3高
        String totalText = "";
        // Levels 1, 2 and 3 map to low, medium and high. A value of 0, a non-numeric value read as
        // 0, or anything above 3 falls to unknown.
        if (root.has("power")) {
            int level = root.path("power").asInt(0);
            String label;
            switch (level) {
                case 1:
                    label = context.getString(R.string.low);
                    break;
                case 2:
                    label = context.getString(R.string.text_medium);
                    break;
                case 3:
                    label = context.getString(R.string.high);
                    break;
                default:
                    label = context.getString(R.string.common_unknown);
                    break;
            }
            totalText = String.format("%s %s", context.getString(R.string.text_density), label);
        }

        // 风扇
        String sec2 = "";
        // The fan part needs both a difussion key and air_fan equal to 2. If air_fan is missing it
        // reads as 0, and the part stays empty even when difussion is true.
        if (root.has("difussion") && root.path("air_fan").asInt(0) == 2) {
            boolean b = root.path("difussion").asBoolean(false);
            sec2 = String.format("%s %s",
                    context.getString(R.string.text_fan),
                    context.getString(b ? R.string.text_on : R.string.text_off));
        }

        // trim strips the outer spaces left by a missing first or last part; the parts always
        // appear in liquid, power, fan order.
        return String.format("%s %s %s", liquidText, totalText, sec2).trim();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int state, JsonNode root) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, state, root);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_aromatherapy;
    }

    @Override
    public int getType() {
        return 77;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceAromatherapyK1C4.class);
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
