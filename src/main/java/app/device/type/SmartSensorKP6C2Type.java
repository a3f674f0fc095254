/*
 * Describes the KP6C2 smart sensor to the device framework: a fixed type code, a title, an icon, a
 * detail screen and shared option providers, with @AutoService registering the class as a
 * DeviceType provider so a ServiceLoader can find it. getStatus turns the raw status JSON into a
 * state code. getStatusText reuses that code, returns early for an empty or offline status, and
 * otherwise joins whichever readings are present. Settings and lite screens are not offered, so
 * both of those intents are null.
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
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class SmartSensorKP6C2Type implements DeviceType {

    @Override
    public int getType() {
        return 105;
    }

    @Override
    public String getTitle(Context context) {
        return App.instance.getString(R.string.device_title_smart_sensor);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_smart_sensor_kp6c2;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getStatus(JsonNode deviceStatus) {

        // -1: no status, 0: offline, 1: online
        if (deviceStatus.size() == 0) {
            return -1;
        } else if (deviceStatus.path("offline").asBoolean(false)) {
            return 0;
        }

        return 1;
    }

    @Override
    public final Optional getSensors(int sensorType, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int sensorType, JsonNode deviceStatus) {
        return CommonUtils.hasMatchingItem(this, metric, sensorType, deviceStatus);
    }

    @Override
    public final Intent createIntent(Context context, Bundle arguments) {
        return CommonUtils.deviceInfoIntent(context, arguments);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {

        int state = getStatus(deviceStatus);

        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Each reading is added only when its key exists, in the fixed order ch2o, tvoc, pm25,
        // co2, temp, hum. For example, {"ch2o":12,"co2":600} gives "12ug/m³ 600ppm".
        List<String> list = new ArrayList<>();
        if (deviceStatus.has("ch2o")) {
            int ch2o = deviceStatus.path("ch2o").asInt();
            list.add(String.format(Locale.getDefault(), "%dug/m³", ch2o));
        }

        if (deviceStatus.has("tvoc")) {
            int tvoc = deviceStatus.path("tvoc").asInt(0);
            list.add(String.format(Locale.getDefault(), "%dppb", tvoc));
        }

        if (deviceStatus.has("pm25")) {
            int pm25 = deviceStatus.path("pm25").asInt();
            list.add(String.format(Locale.getDefault(), "%dug/m³", pm25));
        }

        if (deviceStatus.has("co2")) {
            int co2 = deviceStatus.path("co2").asInt();
            list.add(String.format(Locale.getDefault(), "%dppm", co2));
        }

        if (deviceStatus.has("temp")) {
            // Temperature is copied as text rather than parsed, so a value such as 23.5 keeps its
            // decimal and shows as "23.5℃".
            list.add(String.format("%s℃", deviceStatus.path("temp").asText()));
        }

        if (deviceStatus.has("hum")) {
            int hum = deviceStatus.path("hum").asInt();
            list.add(String.format(Locale.getDefault(), "%d%%", hum));
        }

        // An online device with none of these keys yields an empty string, the same as no status.
        return TextUtils.join(" ", list);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSmartSensorKP6C2.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device deviceItem) {
        return CommonUtils.newDeviceItem(deviceItem);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device deviceItem) {
        return CommonUtils.newDeviceRequest(deviceItem);
    }
}
