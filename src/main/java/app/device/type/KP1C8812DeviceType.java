/*
 * Describes the device with type code 125 and turns its reported JSON into a space-separated line
 * of readings. getStatus delegates to DeviceStatusParser. getStatusText returns early for -1 and
 * 0, then appends pm25, co2, temperature and humidity in that fixed order, each only if its key is
 * present. Navigation targets a lite and a detail activity, while device info and the controller
 * come from CommonUtils factories. It has no settings and declares no sensors, and @AutoService
 * registers it for ServiceLoader discovery.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import com.fenmedex.app.device.kp1c8812.KP1C1812LiteActivity;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.DeviceStatusParser;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class KP1C8812DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    /**
     * 设备的唯一标识码
     */
    @Override
    public int getType() {
        return 125;
    }

    @Override
    public String getTitle(Context context) {
        // The title is resolved through App.instance, not the passed context, so it follows the
        // application's resources.
        return App.instance.getString(R.string.device_title_kp1c8812);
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
     * 解析设备状态
     */
    @Override
    public final int getStatus(JsonNode jsonNode) {
        return DeviceStatusParser.parseState(jsonNode);
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        // Only -1 and 0 short-circuit; every other state, 2 included, goes on to build the
        // readings list.
        int state = this.getStatus(jsonNode);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> textList = new ArrayList<>();

        if (jsonNode.has("pm25")) {
            // asInt() truncates decimals, so e.g. 12.7 shows as "12ug/m³".
            int pm25 = jsonNode.path("pm25").asInt();
            textList.add(String.format(Locale.getDefault(), "%dug/m³", pm25));
        }

        if (jsonNode.has("co2")) {
            int co2 = jsonNode.path("co2").asInt(0);
            textList.add(String.format(Locale.getDefault(), "%dppm", co2));
        }

        if (jsonNode.has("temp")) {
            // Temperature is read as an integer, so fractional values are cut off rather than
            // rounded, e.g. 21.8 gives "21℃".
            int temp = jsonNode.path("temp").asInt(0);
            textList.add(String.format(Locale.getDefault(), "%d℃", temp));
        }

        if (jsonNode.has("hum")) {
            int hum = jsonNode.path("hum").asInt();
            textList.add(String.format(Locale.getDefault(), "%d%%", hum));
        }
        // Joined with single spaces, e.g. pm25 35, co2 600, temp 24 and hum 50 give "35ug/m³
        // 600ppm 24℃ 50%"; with none of the keys present the result is an empty string.
        final String join = TextUtils.join(" ", textList);
        return join;
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP1C1812LiteActivity.class);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceKP1C8812.class);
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
    public final Optional<List<SensorMetric>> getSensors(int integer, JsonNode jsonNode) {
        // No sensor metrics are declared; the index and JSON are ignored.
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int integer, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, integer, jsonNode);
    }
}
