/*
 * Thermostat device type with type code 93, registered through AutoService; its detail and lite
 * screens are KD5P602Activity and KD5P602LiteActivity. getStatusText follows the same
 * ambient-then-status layout as the other thermostat types. Unlike them, it keeps going after the
 * dehumidification case and, for any status other than 2, may append a power reading from key_P.
 * Its single sensor metric is TemperatureMetric.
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
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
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
public final class ThermostatKD5P602Type implements DeviceType {

    @Override
    public int getType() {
        return 93;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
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
        // A one-element unmodifiable list. requireNonNull throws NullPointerException if
        // getByClass returns null. version and spec are not read.
        List<SensorMetric> sensors = new ArrayList<>(1);
        sensors.add(Objects.requireNonNull(MetricRegistry.getByClass(TemperatureMetric.class)));
        return Optional.of(Collections.unmodifiableList(sensors));
    }


    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @NonNull
    @Override
    public String getStatusText(Context context, JsonNode spec) {
        int status = DeviceStatusParser.parseState(spec);

        // -1 gives empty text and 0 the offline label.
        if (status == -1) {
            return "";
        } else if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }

        List<String> vs = new ArrayList<>();

        //环境温度(126 显示 F，127 显示 N)
        String temText = "";
        if (spec.has("sw")) {
            int sw = spec.path("sw").asInt(0);
            // sw is read again for each comparison, but every read gives the same value. Only the
            // low byte is compared, so 126 shows F and 127 shows N; otherwise the value prints,
            // for example 20 as 20℃.
            if ((spec.path("sw").asInt(0) & 0xFF) == 0x7e) {
                temText = "F";
            } else if ((spec.path("sw").asInt(0) & 0xFF) == 0x7f) {
                temText = "N";
            } else {
                temText = String.format(Locale.getDefault(), "%d℃", sw);
            }
            vs.add(context.getString(R.string.text_ambient));
            vs.add(temText);
        }
        //制热
        boolean isHeat = spec.path("is_heat").asBoolean(false);
        // Status 2 returns before the power reading. An h_s of 15 adds text_heating_3 and
        // text_antifreeze; anything else adds the off label.
        if (status == 2) {

            int on_heat_status = spec.path("h_s").asInt(0);
            if (on_heat_status == 0x0f) {
                vs.add(context.getString(R.string.text_heating_3));
                vs.add(context.getString(R.string.text_antifreeze));
            } else {
                vs.add(context.getString(R.string.label_status_off));
            }
            return TextUtils.join(" ", vs);

        } else {

            //除湿打开
            boolean is_hum = spec.path("hum_open").asBoolean(false);
            // Dehumidification replaces target, mode and flags. Unlike ThermostatKD5P601Type, this
            // branch does not return, so the E_on power part can still follow.
            if (is_hum) {
                vs.add(context.getString(R.string.text_heating_3));
                vs.add(context.getString(R.string.text_dehumidification));
            } else {

                //目标温度
                String temperatureStr = "";
                // Added even without temp_status. A low byte of 0x9d (157) then shows the close
                // text instead of a temperature.
                vs.add(context.getString(R.string.text_target));
                if (spec.has("temp_status")) {
                    int temp_status = spec.path("temp_status").asInt(0);
                    if ((temp_status & 0xFF) == 0x9d) {
                        temperatureStr = context.getString(R.string.text_close);
                    } else {
                        temperatureStr = String.format(Locale.getDefault(), "%d℃", temp_status);
                    }
                    vs.add(temperatureStr);
                }

                //模式
                if (spec.has("mode")) {
                    String modeStr = "";
                    int mode = spec.path("mode").asInt(0);
                    // Modes 0 to 4 map to five labels. Any other value adds an empty string, which
                    // leaves two adjacent spaces in the joined text.
                    if (mode == 0) {
                        modeStr = context.getString(R.string.mode_sport_manual); //运动
                    } else if (mode == 1) {
                        modeStr = context.getString(R.string.mode_smart); //智能
                    } else if (mode == 2) {
                        modeStr = context.getString(R.string.text_go_out); //外出
                    } else if (mode == 3) {
                        modeStr = context.getString(R.string.text_energy_save); //节能
                    } else if (mode == 4) {
                        modeStr = context.getString(R.string.text_comfortable); //舒适
                    }
                    vs.add(modeStr);
                }
                // A missing is_heat or fg_open counts as false.
                if (isHeat) {
                    vs.add(context.getString(R.string.text_heating_3));
                }
                // 峰谷电
                if (spec.path("fg_open").asBoolean(false)) {
                    vs.add(context.getString(R.string.text_peak_valley));
                }

            }

        }

        // Every status that reaches here (neither -1, 0 nor 2) can append the power. key_P is read
        // through CommonUtils.readInteger with 0 as the fallback; for example, 1200 gives 1200W.
        if (spec.path("E_on").asBoolean(false)) {
            int key_P = CommonUtils.readInteger(spec, "key_P", 0);
            vs.add(String.format(Locale.getDefault(), "%dW", key_P));
        }

        // Example: status 1, sw 19, hum_open true, E_on true and key_P 800 give the ambient label,
        // 19℃, the text_heating_3 label, the dehumidification label and 800W.
        return TextUtils.join(" ", vs);
    }

    @Override
    public boolean matchesSensor(SensorMetric metric, int version, JsonNode spec) {
        return CommonUtils.hasMatchingItem(this, metric, version, spec);
    }


    @Nullable
    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KD5P602Activity.class);
    }

    @Nullable
    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KD5P602LiteActivity.class);
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }


    @Nullable
    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

}
