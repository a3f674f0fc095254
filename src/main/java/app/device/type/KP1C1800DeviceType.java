/*
 * Describes the device with type code 107, shown with the thermostat icon and title, and builds
 * its one-line status text from reported JSON. getStatus delegates to DeviceStatusParser, and
 * getStatusText branches on that result. -1 gives an empty string and 0 the offline label. Any
 * other state gives an ambient part (temperature, humidity), followed by state words for state 1
 * or 2. Instead of the CommonUtils factories, it builds its own TypedDeviceOptions and
 * DeviceOptionSource, and it declares temperature and humidity as its sensors. @AutoService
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
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.base.TypedDeviceOptions;
import app.device.DeviceStatusParser;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import sensor.metric.HumidityMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@AutoService(DeviceType.class)
public final class KP1C1800DeviceType implements DeviceType {
    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    /**
     * 设备的唯一标识码
     */
    @Override
    public int getType() {
        return 107;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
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
        // The state is parsed once and reused by every branch below; -1 and 0 return early, so
        // JSON fields are read only for other states.
        int state = this.getStatus(jsonNode);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> statusList = new ArrayList<>();

        if (jsonNode.has("temp")) {
            // Kept as text, so the value appears as reported, e.g. 21.5 gives "21.5℃".
            String temp = jsonNode.path("temp").asText("0.0");
            statusList.add(String.format("%s℃", temp));
        }

        if (jsonNode.has("hum")) {
            int hum = jsonNode.path("hum").asInt(0);
            // Locale-aware %d followed by a literal percent sign, e.g. hum 55 gives "55%".
            statusList.add(String.format(Locale.getDefault(), "%d%%", hum));
        }

        // The ambient label is prepended only when at least one reading was added, e.g. temp 21.5
        // and hum 55 give [ambient label, "21.5℃", "55%"].
        if (statusList.size() > 0) {
            statusList.add(0, context.getString(R.string.text_ambient));
        }

        List<String> stateList = new ArrayList<>();

        // The target temperature appears only while the state is 1.
        if (jsonNode.has("temp_set") && state == 1) {
            String tempSet = jsonNode.path("temp_set").asText("0.0");
             stateList.add(String.format("%s %s℃", context.getString(R.string.text_target), tempSet));
        }

        if (state == 1) {
            // A missing is_heat reads as false, which shows the off label.
            boolean isHead = jsonNode.path("is_heat").asBoolean(false);

            if (isHead) {
                stateList.add(context.getString(R.string.text_heating4));
            } else {
                stateList.add(context.getString(R.string.label_status_off));
            }

            // asInt() yields 0 when key_P is absent, so a missing key shows the flameout string;
            // any positive value shows the fire string.
            int keyP = jsonNode.path("key_P").asInt();
            stateList.add(context.getString(keyP > 0 ? R.string.text_fire : R.string.text_flameout));
        }

        // State 2 adds only the off label; a state other than 1 or 2 adds nothing here, leaving
        // just the ambient part.
        if (state == 2) {
            stateList.add(context.getString(R.string.label_status_off));
        }

        statusList.addAll(stateList);
        // Parts are joined with single spaces. Example: state 1, temp 21.5, hum 55, temp_set 22,
        // is_heat true and key_P 1 give ambient, "21.5℃", "55%", target "22℃", heating and fire in
        // that order. With no readings and a state other than 1 or 2, the result is an empty
        // string.
        return TextUtils.join(" ", statusList);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP1C1800LiteActivity.class);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KP1C1800Activity.class);
    }

    /**
     * 获取设备参数的方法
     */
    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        // Builds its own option object with code 1 instead of the CommonUtils factory that several
        // other types use.
        return new TypedDeviceOptions(1, device);
    }

    @Override
    public OptionProvider createController(Device device) {
        return new DeviceOptionSource(3, device);
    }

    /**
     * 传感器数据列表
     */
    @Override
    public Optional<List<SensorMetric>> getSensors(int i, JsonNode jsonNode) {
        // Both metrics are looked up in the registry by class; the index and JSON arguments are
        // not read.
        SensorMetric temperature = MetricRegistry.getByClass(TemperatureMetric.class);
        SensorMetric humidity = MetricRegistry.getByClass(HumidityMetric.class);
        List<SensorMetric> list = new ArrayList<>(2);
        // requireNonNull throws if either metric is missing from the registry, so a lookup failure
        // surfaces here rather than as a null entry.
        list.add(Objects.requireNonNull(temperature));
        list.add(Objects.requireNonNull(humidity));
        // Wrapped unmodifiable, so callers cannot change the two-entry list.
        return Optional.of(Collections.unmodifiableList(list));
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int i, JsonNode jsonNode) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, i, jsonNode);
    }

}
