/*
 * Simplified thermostat device type with type code 84, registered through AutoService.
 * getStatusText builds a space-joined line from the state node. The ambient temperature comes
 * first, then either the off-state heating text or the target temperature and heating flag. It
 * reports no sensor metrics and opens ActivityDeviceThermostatKD5P601Simple as its detail screen,
 * with no lite or settings screen.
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
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 温控
 */
@AutoService(DeviceType.class)
public final class ThermostatKD5P601SimpleType implements DeviceType {

    @Override
    public int getType() {
        return 84;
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
        return Optional.empty();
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
        // -1 gives empty text and 0 the offline label; any other code goes on to the readings.
        int status = DeviceStatusParser.parseState(spec);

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
            // Only the low byte is compared, so 126 and 382 both show F. Otherwise the unmasked
            // value is printed; for example, sw 22 shows 22℃.
            if ((sw & 0xFF) == 0x7e) {
                temText = "F";
            } else if ((sw & 0xFF) == 0x7f) {
                temText = "N";
            } else {
                temText = String.format(Locale.getDefault(), "%d℃", sw);
            }
            vs.add(context.getString(R.string.text_ambient));
            // The ambient label and its value are added before the status split, so they lead the
            // text in both branches.
            vs.add(temText);
        }
        //制热
        boolean isHeat = spec.path("is_heat").asBoolean(false);

        // For status 2, an h_s of exactly 15 (0x0f) adds the text_heating_3 and text_antifreeze
        // labels. Anything else, including a missing h_s, adds the off label.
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

            //目标温度
            String temperatureStr = "";
            // The target label is added even when temp_status is absent, so the text can end with
            // the target label alone.
            vs.add(context.getString(R.string.text_target));
            if (spec.has("temp_status")) {
                int temp_status = spec.path("temp_status").asInt(0);
                // A low byte of 0x9d (157) shows the close text instead of a temperature. For
                // example, temp_status 24 shows 24℃.
                if ((temp_status & 0xFF) == 0x9d) {
                    temperatureStr = context.getString(R.string.text_close);
                } else {
                    temperatureStr = String.format(Locale.getDefault(), "%d℃", temp_status);
                }
                vs.add(temperatureStr);
            }

            // A missing is_heat counts as false, so no heating label is added.
            if (isHeat) {
                vs.add(context.getString(R.string.text_heating));
            }

            return TextUtils.join(" ", vs);
        }

    }

    @Override
    public boolean matchesSensor(SensorMetric metric, int version, JsonNode spec) {
        return CommonUtils.hasMatchingItem(this, metric, version, spec);
    }


    @Nullable
    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKD5P601Simple.class);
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


    @Nullable
    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

}
