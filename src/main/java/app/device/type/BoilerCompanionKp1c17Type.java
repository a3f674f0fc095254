/*
 * Defines device type 86, which ServiceLoader finds through its AutoService registration and
 * DeviceTypeRegistry files under that id and under its class. It supplies an icon, a title, a
 * detail activity and a lite activity, but no settings screen. getStatusText uses
 * DeviceStatusParser's state code to build a one-line summary from the status JSON. Sensors come
 * from MetricRegistry, and the controller, info request, intent and sensor matching are handed to
 * CommonUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.base.DeviceOptionProvider;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.auto.service.AutoService;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;
import com.fenmedex.neutral.R;
import app.ui.CommonUtils;
import app.device.DeviceStatusParser;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;
import app.device.option.OptionProvider;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class BoilerCompanionKp1c17Type implements DeviceType {

    @Override
    public int getType() {
        // Key under which DeviceTypeRegistry.forType finds this class; if another type reported
        // the same id, whichever loaded later would replace the other.
        return 86;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c17;
    }

    @Override
    public boolean hasSettings() {
        // Kept false alongside getSettingsIntent returning null, so there is no settings screen to
        // open.
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return App.instance.getString(R.string.title_thermostat_partner);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceBoilerCompanionKP1C17.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP1C17LiteActivity.class);
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // The parser's code picks the branch: -1 gives an empty string, 0 the offline label, 1 and
        // 2 build the summaries below, and any other value falls through to an empty string.
        int state = DeviceStatusParser.parseState(status);
        if (state == -1) {
            return "";
        } else if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        String tempStatus = "";//朕当前温度
        String cycleStatus = "";
        String setStatus = "";//工作状态

        if (status.has("temp")) {
            // A non-numeric temp reads as 0, and the reading prints as a whole number, e.g. 23
            // becomes "23℃".
            int temp = status.path("temp").asInt(0);
            tempStatus = String.format(Locale.getDefault(), "%d℃", temp);
        }

        // A missing or non-boolean is_active counts as false, so the manual label is shown.
        if (status.path("is_active").asBoolean(false)) {
            cycleStatus = context.getString(R.string.text_linkage);
        } else {
            cycleStatus = context.getString(R.string.mode_sport_manual);
        }

        if (status.path("is_heat").asBoolean(false)) {
            //工作状态
            setStatus = context.getString(R.string.text_start_up);
        } else {
            setStatus = context.getString(R.string.label_status_off);
        }


        // State 2 drops the linkage and heating parts and puts the boiler-shutdown label after the
        // temperature. State 1 shows all five parts, e.g. ambient label, "23℃", device label,
        // linkage label and start-up label.
        if (state == 2) {
            return String.format("%s %s %s %s", context.getString(R.string.text_ambient), tempStatus,
                    context.getString(R.string.app_icon_text_devcie),
                    context.getString(R.string.text_boiler_shutdown)).trim();
        } else if (state == 1) {
            return String.format("%s %s %s %s %s", context.getString(R.string.text_ambient), tempStatus,
                    context.getString(R.string.app_icon_text_devcie),
                    cycleStatus, setStatus).trim();

        }

        return "";
    }

    @Override
    public Optional<List<SensorMetric>> getSensors(int deviceCapability, JsonNode status) {
        // Only capability 1 reports a temperature metric, fetched from MetricRegistry by class;
        // any other capability gives an empty Optional rather than an empty list.
        if (deviceCapability == 1) {
            return Optional.of(List.of(
                    MetricRegistry.getByClass(TemperatureMetric.class)
            ));
        } else {
            return Optional.empty();
        }
    }

    @Override
    public boolean isAdvanced() {
        return false;
    }

    @Override
    public OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle arg) {
        return CommonUtils.deviceInfoIntent(context, arg);
    }

    @Override
    public DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public int getStatus(JsonNode ping) {
        // Uses the same parser as getStatusText, so this code matches the branch the summary took.
        return DeviceStatusParser.parseState(ping);
    }

    @Override
    public boolean matchesSensor(SensorMetric sensorMetric, int capability, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensorMetric, capability, status);
    }

}
