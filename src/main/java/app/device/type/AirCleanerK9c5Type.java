/*
 * Describes the device kind with type code 57, including its icon, its title, the detail activity
 * it opens and a status line built from JSON. @AutoService registers it as a DeviceType provider
 * that java.util.ServiceLoader can find. Most members forward to CommonUtils or
 * DeviceStatusParser. getStatusText first maps the parsed state to an empty, offline or off
 * result, and only for other states combines the current PM2.5 value, the target value and the
 * power. Both getStatusText and getStatus depend on DeviceStatusParser.parseState for the state
 * code.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class AirCleanerK9c5Type implements DeviceType {
    @Override
    public int getType() {
        // Code under which this descriptor is looked up.
        return 57;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_intelligence_air_cleaner);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.createIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public OptionProvider createController(Device device) {
        // The option provider comes from CommonUtils.newDeviceItem for every variant of the
        // device.
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode jsonNode) {
        // Sensor lookup always returns an empty Optional for this type.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // Opens the K9C5 device activity as the detail screen.
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C5.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public String getStatusText(Context activity, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);
        // -1 shows nothing, 0 is offline, 2 is switched off
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return activity.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return activity.getString(R.string.label_status_off);
        }
        // Reached only for states other than -1, 0 and 2, and each of the three parts below is
        // left empty when its key is missing.
        String value = "";
        if (status.has("var_cur")) {
            // A non-numeric var_cur reads as 0 and is then treated like a missing reading.
            int pm = status.path("var_cur").asInt(0);
            if (pm != 0) {
                String pm25 = "PM2.5";
                String unit = "ug/m³";
                // The reading is masked to 16 bits before printing, so 65536 shows as 0 and -1
                // shows as 65535.
                value = String.format(Locale.getDefault(), "%s %d %s", pm25, pm & 0xFFFF, unit);
            }
        }

        String target = "";
        if (status.has("var_set")) {
            // The target keeps the low 8 bits only: 256 shows as 0 and 300 as 44.
            int targetPm25 = status.path("var_set").asInt(0) & 0xFF;
            // The unit here is a fixed literal, while the "target" word comes from resources and
            // follows the app language.
            target = String.format(Locale.getDefault(), "%s %d %s",
                    activity.getString(R.string.text_target), targetPm25, "ug/m³");
        }
        String userCount = "";
        if (status.has("key_P")) {
            // Power falls back to 0 through CommonUtils.readInteger and is shown in watts.
            int power = CommonUtils.readInteger(status, "key_P", 0);
            userCount = String.format(Locale.getDefault(), "%s %dW",
                    activity.getString(R.string.label_status_power), power);
        }
        // Empty parts collapse at the ends after trim; for example, PM 35 with only key_P at 20
        // gives "PM2.5 35 ug/m³" followed by two spaces and the power label with 20W.
        return String.format("%s %s %s", value, target, userCount).trim();
    }

    @Override
    public boolean matchesSensor(SensorMetric sensor, int type, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, type, status);
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public boolean hasSettings() {
        return false;
    }

    @Override
    public int getStatus(JsonNode status) {
        // Returns the raw parsed state, which is the same value getStatusText branches on.
        return DeviceStatusParser.parseState(status);
    }

}
