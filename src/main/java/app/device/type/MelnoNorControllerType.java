/*
 * Fresh-air controller device type with type code 95, registered through AutoService as a
 * DeviceType provider so that a ServiceLoader lookup can find it. Status comes from
 * DeviceStatusParser, and getStatusText turns the same state node into one line: the ambient
 * reading followed by the power and fan-speed part. getSensors and getStatusText both key off
 * whether the ch2o, pm25, tvoc, co2, temp and hum fields are present, but they list them in
 * different orders. Its detail and lite screens are the KP01C1530 activities, and its controller
 * is a DeviceOptionSource built with the number 2.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import app.device.DeviceStatusParser;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.Ch2oMetric;
import sensor.metric.EcoCo2Metric;
import sensor.metric.HumidityMetric;
import sensor.metric.MetricRegistry;
import sensor.metric.Pm25Metric;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import sensor.metric.TvocMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 新风控制器
 */
@AutoService(DeviceType.class)
public final class MelnoNorControllerType implements DeviceType {
    @Override
    public int getType() {
        return 95;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_fresh_air_controller);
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
        // Metrics are added in ch2o, pm25, tvoc, co2, temp, hum order. A key that is present with
        // a null value still adds its metric, because only has() is checked. The Optional is
        // always present and may hold an empty mutable list.
        List<SensorMetric> sensors = new ArrayList<>();

        if (spec.has("ch2o")) {
            sensors.add(MetricRegistry.getByClass(Ch2oMetric.class));
        }
        if (spec.has("pm25")) {
            sensors.add(MetricRegistry.getByClass(Pm25Metric.class));
        }
        if (spec.has("tvoc")) {
            sensors.add(MetricRegistry.getByClass(TvocMetric.class));
        }
        if (spec.has("co2")) {
            sensors.add(MetricRegistry.getByClass(EcoCo2Metric.class));
        }
        if (spec.has("temp")) {
            sensors.add(MetricRegistry.getByClass(TemperatureMetric.class));
        }
        if (spec.has("hum")) {
            sensors.add(MetricRegistry.getByClass(HumidityMetric.class));
        }
        return Optional.of(sensors);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_fresh_air_system_k01c0500;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @NonNull
    @Override
    public String getStatusText(Context context, JsonNode spec) {
        int status = DeviceStatusParser.parseState(spec);
        // -1 yields empty text and 0 the offline label; only the remaining codes go on to build
        // readings.
        if (status == -1) {
            return "";
        } else if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Collects readings in pm25, tvoc, ch2o, co2, temp, hum order. With an external sensor
        // only the first three collected are shown, so a device reporting all six shows pm25, tvoc
        // and ch2o.
        List<String> values = new ArrayList<>();

        String pm25 = "";
        if (spec.has("pm25")) {
            // A non-numeric value reads as 0 through asInt(0).
            int value = spec.path("pm25").asInt(0);
            pm25 = String.format(Locale.getDefault(), "%dug/m³", value);
            values.add(pm25);
        }
        String tvoc = "";
        if (spec.has("tvoc")) {
            int value = spec.path("tvoc").asInt(0);
            tvoc = String.format(Locale.getDefault(), "%dppb", value);
            values.add(tvoc);
        }
        String ch2o = "";
        if (spec.has("ch2o")) {
            int value = spec.path("ch2o").asInt(0);
            ch2o = String.format(Locale.getDefault(), "%dug/m³", value);
            values.add(ch2o);
        }
        String co2 = "";
        if (spec.has("co2")) {
            int value = spec.path("co2").asInt(0);
            co2 = String.format(Locale.getDefault(), "%dppm", value);
            values.add(co2);
        }
        String temp = "";
        if (spec.has("temp")) {
            int value = spec.path("temp").asInt(0);
            temp = String.format(Locale.getDefault(), "%d℃", value);
            values.add(temp);
        }
        String hum = "";
        if (spec.has("hum")) {
            int value = spec.path("hum").asInt(0);
            hum = String.format(Locale.getDefault(), "%d%%", value);
            values.add(hum);
        }
        String modeStr = "";
        // A missing fan_speed reads as 0 and so shows the low-speed label. Any value outside 0 to
        // 2 leaves modeStr empty.
        int value = spec.path("fan_speed").asInt(0);
        if (value == 0) {
            modeStr = context.getString(R.string.low_speed); //低速
        } else if (value == 1) {
            modeStr = context.getString(R.string.intermediate_speed); //中速
        } else if (value == 2) {
            modeStr = context.getString(R.string.text_high_speed); //高速
        }

        // 无外接传感器时只显示温度，否则显示前三项传感器数值
        String sensor = "";
        String str = spec.path("sensor_sn").asText("");
        // Without a sensor_sn, the ambient part is the label plus temp alone, and temp is empty
        // when the spec has no temp key. Example: values [12ug/m³, 30ppb, 5ug/m³, 400ppm, 24℃,
        // 50%] with sensor_sn set give the ambient label then "12ug/m³ 30ppb 5ug/m³"; without
        // sensor_sn they give the label then "24℃".
        if (TextUtils.isEmpty(str)) {
            sensor = String.format("%s %s", context.getString(R.string.text_ambient), temp);
        } else {
            sensor = String.format("%s %s", context.getString(R.string.text_ambient), TextUtils.join(" ", values.subList(0, Math.min(3, values.size()))));
        }
        String power = "";
        // Status 1 appends the fan-speed label and status 2 the off label. Any other positive code
        // leaves power empty, and the final trim drops the trailing space.
        if (status == 1) {
            power = String.format("%s %s", context.getString(R.string.app_icon_text_devcie), modeStr);
        } else if (status == 2) {
            power = String.format("%s %s", context.getString(R.string.app_icon_text_devcie), context.getString(R.string.label_status_off));
        }
        return String.format("%s %s", sensor, power).trim();
    }

    @Override
    public boolean matchesSensor(SensorMetric metric, int version, JsonNode spec) {
        return CommonUtils.hasMatchingItem(this, metric, version, spec);
    }

    @Nullable
    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemKP01C1530.class);
    }

    @Nullable
    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP01C1530LiteActivity.class);
    }

    @Override
    public OptionProvider createController(Device device) {
        // The controller is a DeviceOptionSource given 2 along with the device, unlike the other
        // types in this package shown here, which use CommonUtils.newDeviceItem.
        return new DeviceOptionSource(2, device);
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
