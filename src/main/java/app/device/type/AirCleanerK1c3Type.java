/*
 * Describes the plant air-purifier device type to the app: its title, icon, numeric type code,
 * detail screen and a status line built from the device's JSON state. The @AutoService annotation
 * registers it as a DeviceType service provider, so ServiceLoader can find it. getStatus and
 * getStatusText both read the state through DeviceStatusParser.parseState. The other members hand
 * off to CommonUtils or return fixed values, and no state is kept between calls.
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
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceAirCleanerK1C3;
import com.fenmedex.neutral.R;

import java.util.Optional;

import java.util.Locale;

import sensor.metric.SensorMetric;

@AutoService(DeviceType.class)
public final class AirCleanerK1c3Type implements DeviceType {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_plant_air_purifier);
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

    /**
     * Reports no sensor list, whatever index or JSON is passed.
     */
    @Override
    public final Optional getSensors(int i, JsonNode root) {
        return Optional.empty();
    }

    /**
     * Returns early on the parsed state: -1 gives an empty string, 0 the offline label and 2 the
     * off label. Any other state builds the temperature and humidity parts.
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
        // 温度
        String temperature = "";
        // Each part stays empty when its key is absent, and asInt(0) turns a non-numeric value
        // into 0. For example, temp_status 24 and hum 55 give the temperature label with 24℃, then
        // the humidity label with 55%RH.
        if (root.has("temp_status")) {
            int temp = root.path("temp_status").asInt(0);
            temperature = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_temperature), temp);
        }
        // 湿度
        String humidity = "";
        if (root.has("hum")) {
            int hum = root.path("hum").asInt(0);
            humidity = String.format(Locale.getDefault(), "%s %d%%RH",
                    context.getString(R.string.label_status_humidity), hum);
        }
        // trim removes the outer space left when one part is empty, so a state that has only hum
        // yields just the humidity text.
        return String.format("%s %s", temperature, humidity).trim();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensorMetric, int state, JsonNode root) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, state, root);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k1c3;
    }

    @Override
    public int getType() {
        return 36;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceAirCleanerK1C3.class);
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
