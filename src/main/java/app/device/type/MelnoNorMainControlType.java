/*
 * Fresh-air main-control device type with type code 82, registered through AutoService. It does
 * not use DeviceStatusParser; it decides status from an offline flag, and getStatusText reuses
 * that status before formatting PM2.5, CO2, temperature and humidity readings. It reports no
 * sensor metrics and has no detail, lite or settings screen, so the DeviceType fast-control
 * aliases return null for it.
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
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

/**
 * 新风主控
 */
@AutoService(DeviceType.class)
public final class MelnoNorMainControlType implements DeviceType {

    @Override
    public int getType() {
        return 82;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_fresh_air_main_control);
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return CommonUtils.deviceInfoIntent(context, extras);
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    /**
     * A missing offline field counts as false, so the result is 1. Only 0 or 1 is ever returned
     * here.
     */
    @Override
    public int getStatus(JsonNode states) {
        //0=离线，1=在线
        return states.path("offline").asBoolean(false) ? 0 : 1;
    }

    @NonNull
    @Override
    public Optional<List<SensorMetric>> getSensors(int version, JsonNode spec) {
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @NonNull
    @Override
    public String getStatusText(Context context, JsonNode spec) {
        // Because getStatus here yields only 0 or 1, any state not flagged offline reaches the
        // readings below.
        int status = getStatus(spec);
        if (status == -1) {
            return "";
        } else if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String pm25 = "";
        if (spec.has("pm25")) {
            int value = spec.path("pm25").asInt(0);
            pm25 = String.format(Locale.getDefault(), "PM2.5 %dug/m³", value);
        }

        String co2 = "";
        if (spec.has("co2")) {
            int value = spec.path("co2").asInt(0);
            co2 = String.format(Locale.getDefault(), "Co2 %dppm", value);
        }

        String temp = "";
        if (spec.has("temp")) {
            // Temperature is read as text, so a value such as 23.5 keeps its decimal, unlike the
            // integer readings around it.
            String value = spec.path("temp").asText("");
            temp = String.format(Locale.getDefault(), "%s %s℃", context.getString(R.string.label_status_temperature), value);
        }

        String hum = "";
        if (spec.has("hum")) {
            int value = spec.path("hum").asInt(0);
            hum = String.format(Locale.getDefault(), "%s %d%%", context.getString(R.string.label_status_humidity), value);
        }
        // An absent reading leaves an empty slot in the four-part format, and trim removes only
        // the outer spaces. Example: pm25 12, no co2, temp 23.5 and hum 40 give "PM2.5 12ug/m³",
        // two spaces, then the temperature label with 23.5℃ and the humidity label with 40%.
        return String.format("%s %s %s %s", pm25, co2, temp, hum).trim();
    }

    @Override
    public boolean matchesSensor(SensorMetric metric, int version, JsonNode spec) {
        return CommonUtils.hasMatchingItem(this, metric, version, spec);
    }

    @Nullable
    @Override
    public Intent getDetailIntent(Context context) {
        return null;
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
