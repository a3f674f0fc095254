/*
 * Describes a fresh-air unit kind that builds its own controller and returns a literal title. Its
 * status text has two halves. The ambient half shows the reading chosen by the payload's main_data
 * code, then pm25 and temp unless one of them is already that main reading. The settings half
 * names the mode, the fan speed and auxiliary heat. Both halves are joined and trimmed after the
 * usual early exits for unknown and offline states.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import app.device.option.DeviceOptionSource;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class MelnoNorSystemDescriptor implements DeviceType {

    @Override
    public int getType() {
        return 0x5c;
    }

    @Override
    public String getTitle(Context context) {
        // The title is a fixed literal, not looked up through the Context, so it does not change
        // with the app's locale.
        return "智能静音窗式新风";
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_fresh_air_system_k01c0500;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
    }

    @Override
    public OptionProvider createController(Device device) {
        // The controller is built directly with the constant 1, rather than through the
        // CommonUtils.newDeviceItem helper the other descriptors use.
        return new DeviceOptionSource(1, device);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode payload) {
        return DeviceStatusParser.parseState(payload);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int dataVersion, JsonNode payload) {
        return Optional.empty();
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemK01C0500.class);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {

        int state = DeviceStatusParser.parseState(payload);
        // Only -1 and 0 return early. State 2 gets no off label here, so the full ambient and
        // settings text is still built.
        switch (state) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
        }

        //环境
        String indoorAmbient = "";
        // A missing or unreadable main_data falls back to code 0, so fromCode always receives a
        // number. Its key and unit drive the next lines.
        ActivityDeviceMelnoNorSystemK01C0500.SensorKey melnoNorMode = ActivityDeviceMelnoNorSystemK01C0500.MainDataMode.fromCode(payload.path("main_data").asInt(0));
        String melnoNorKey = melnoNorMode.getKey();

        if (payload.has(melnoNorKey)) {
            // The main reading is read under the key chosen above and printed with that mode's
            // unit directly after the number, with no space.
            int deviceInfoTemp = CommonUtils.readInteger(payload, melnoNorKey, 0);
            indoorAmbient = String.format(Locale.getDefault(), "%d%s", deviceInfoTemp, melnoNorMode.getUnit());
        }

        String pm25 = "";
        // Skipped when pm25 is itself the main reading, so the value is not printed twice. With
        // main key pm25 and pm25 40, 40 appears once, in the main slot with its mode's unit.
        if (payload.has("pm25") && !TextUtils.equals(melnoNorKey, "pm25")) {
            int temp = payload.path("pm25").asInt(0);
            pm25 = String.format(Locale.getDefault(), "%dug/m³", temp);
        }

        String temp = "";
        if (payload.has("temp") && !TextUtils.equals(melnoNorKey, "temp")) {
            int tempValue = payload.path("temp").asInt(0);
            temp = String.format(Locale.getDefault(), "%d℃", tempValue);
        }

        // The ambient label is always present, so this half is never empty. trim removes only the
        // outer spaces, so an empty middle piece leaves two adjacent spaces inside.
        indoorAmbient = String.format("%s %s %s %s", context.getString(R.string.text_ambient), indoorAmbient, pm25, temp).trim();


        //设置模式
        int melnoNorModeFlag = payload.path("mode").asInt(0);
        String melnoNorModeValue;
        // mode 2 selects auto and 1 selects sleep. Any other value, including a missing field read
        // as 0, selects manual.
        if (melnoNorModeFlag == 2) {
            melnoNorModeValue = context.getString(R.string.mode_sport_auto);
        } else if (melnoNorModeFlag == 1) {
            melnoNorModeValue = context.getString(R.string.button_sleep);
        } else {
            melnoNorModeValue = context.getString(R.string.mode_sport_manual);
        }


        String melnoNorLevelValue;
        int melnoNorLevel = payload.path("fan_speed").asInt(0);
        // fan_speed follows the same pattern: 2 is high, 1 is intermediate, and anything else,
        // including an absent field, is low.
        if (melnoNorLevel == 2) {
            melnoNorLevelValue = context.getString(R.string.text_high_speed);
        } else if (melnoNorLevel == 1) {
            melnoNorLevelValue = context.getString(R.string.intermediate_speed);
        } else {
            melnoNorLevelValue = context.getString(R.string.low_speed);
        }

        String action = "";
        // The auxiliary heat word is added only when aux_heat reads true. Otherwise action stays
        // empty and leaves a trailing space that the final trim removes.
        boolean auxHeat = payload.path("aux_heat").asBoolean(false);

        if (auxHeat) {
            action = context.getString(R.string.text_auxiliary_heat);
        }

        // The set-temperature label heads the settings half and is followed by the mode, speed and
        // heat words.
        String indoor = String.format("%s %s %s %s", context.getString(R.string.label_status_set_temperature), melnoNorModeValue, melnoNorLevelValue, action);

        // With an ambient half "A 22℃" and a settings half "S Manual Low ", the join gives "A 22℃
        // S Manual Low ", and trim drops the final space.
        return String.format("%s %s", indoorAmbient, indoor).trim();
    }
}
