/*
 * Describes the KP1C8810 device kind, which offers both a lite screen and a full detail screen.
 * Its status text is built from whichever air readings the payload carries. After the unknown and
 * offline checks, it collects PM2.5, CO2, temperature and humidity in that fixed order. Each
 * reading is a whole number with its unit, and the present ones are joined with single spaces.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.KP1C1810LiteActivity;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class Kp1c8810Descriptor implements DeviceType {

    @Override
    public int getType() {
        // 0x6c is 108 in decimal.
        return 0x6c;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_kp1c8810);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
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
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode payload) {
        return DeviceStatusParser.parseState(payload);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int dataVersion, JsonNode payload) {
        return Optional.empty();
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        // Returns a real intent, so callers asking for a lite screen get one for this kind,
        // whereas most descriptors here return null.
        return new Intent(context, KP1C1810LiteActivity.class);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceKP1C8810.class);
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {
        List<String> statusItems;
        int status = DeviceStatusParser.parseState(payload);
        // Only -1 (empty) and 0 (offline) end early. Every other code, including 2, goes through
        // the default branch and lists readings.
        switch (status) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
            default:
                // Collecting only the present items into a list and joining them leaves no empty
                // gaps between readings.
                statusItems = new ArrayList<>();
                if (payload.has("pm25")) {
                    // asInt() with no argument defaults to 0, so it behaves the same as the
                    // asInt(0) calls beside it.
                    int pm25 = payload.path("pm25").asInt();
                    // Digits follow Locale.getDefault(). For example, a pm25 of 35 becomes the
                    // item "35ug/m³".
                    statusItems.add(String.format(Locale.getDefault(), "%dug/m³", pm25));
                }
                if (payload.has("co2")) {
                    int co2 = payload.path("co2").asInt(0);
                    statusItems.add(String.format(Locale.getDefault(), "%dppm", co2));
                }
                if (payload.has("temp")) {
                    int temp = payload.path("temp").asInt(0);
                    statusItems.add(String.format(Locale.getDefault(), "%d℃", temp));
                }
                if (payload.has("hum")) {
                    int hum = payload.path("hum").asInt();
                    // %% prints one literal percent sign, so a hum of 55 becomes "55%".
                    statusItems.add(String.format(Locale.getDefault(), "%d%%", hum));
                }
                // A payload holding only pm25 12 and temp 24 gives "12ug/m³ 24℃". With none of the
                // four fields, the list is empty and the result is an empty string.
                return TextUtils.join(" ", statusItems);
        }
    }
}
