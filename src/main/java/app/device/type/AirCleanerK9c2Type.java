/*
 * Describes the device kind with type code 26: its icon, title, the screens it opens and a
 * one-line status summary built from a JSON status node. @AutoService registers the class as a
 * DeviceType provider, so it can be found through java.util.ServiceLoader without being referenced
 * directly. Intent creation, option objects and sensor matching are handed to CommonUtils. The
 * status text is assembled here from the parsed state and three optional fields. getStatusText and
 * getStatus read the state through the same DeviceStatusParser.parseState call.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;
import com.fenmedex.neutral.R;

import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import app.ui.CommonUtils;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.Locale;

@AutoService(DeviceType.class)
public final class AirCleanerK9c2Type implements DeviceType {
    @Override
    public int getType() {
        // Code that identifies the device kind this descriptor handles.
        return 26;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat_k9c2);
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
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Optional getSensors(int type, JsonNode jsonNode) {
        // No sensor readings are exposed for this type, whatever the arguments are.
        return Optional.empty();
    }

    @Override
    public Intent getDetailIntent(Context context) {
        // The detail screen is the K9C2 device activity, and the context is used only to build the
        // explicit intent.
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C2.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings or lite screen is offered, and callers receive null from both methods.
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        int state = DeviceStatusParser.parseState(jsonNode);
        // -1 shows nothing, 0 is offline, 2 is switched off
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (state == 2) {
            return context.getString(R.string.label_status_off);
        }

        // Any other state builds up to three parts, and each part stays empty when its key is
        // absent.
        String air = "";
        if (jsonNode.has("var_cur")) {
            // asInt(0) yields 0 for a non-numeric value, and the check below skips a zero reading
            // just as it skips a missing key.
            int pm = jsonNode.path("var_cur").asInt(0);
            if (pm != 0) {
                // Only the low 16 bits are printed: 70000 & 0xFFFF shows as 4464, and -1 shows as
                // 65535.
                air = String.format(Locale.getDefault(), "PM2.5 %d %s", pm & 0xFFFF, "ug/m³");
            }
        }

        String targetAir = "";
        if (jsonNode.has("var_set")) {
            // Only the low 8 bits are kept, so 300 becomes 44; unlike the PM value, a target of
            // zero is still shown.
            int target = jsonNode.path("var_set").asInt(0) & 0xFF;
            targetAir = String.format(Locale.getDefault(), "%s %d %s",
                    context.getString(R.string.text_target), target, context.getString(R.string.text_unit_cubic_ug));
        }

        String temp = "";
        if (jsonNode.has("key_P")) {
            // Power goes through CommonUtils.readInteger with 0 as its fallback and is printed
            // with a W suffix.
            int power = CommonUtils.readInteger(jsonNode, "key_P", 0);
            temp = String.format(Locale.getDefault(), "%s %dW", context.getString(R.string.label_status_power), power);
        }

        // trim strips only the ends: with just the target present the result starts at the target
        // label, but a missing middle part leaves two spaces between its neighbours.
        return String.format("%s %s %s", air, targetAir, temp).trim();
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
        // Uses the same parser as getStatusText, so callers get the state code that chose the
        // summary branch there.
        return DeviceStatusParser.parseState(status);
    }

}
