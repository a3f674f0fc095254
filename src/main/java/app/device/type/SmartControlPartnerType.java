/*
 * Describes a smart control partner device kind: title, icon, type code and an infrared
 * air-conditioner detail screen, with no lite screen, no settings, no sensor metrics, and
 * controllers from CommonUtils. getStatusText parses the power state and returns early for invalid
 * or offline reports. It then decodes the target temperature and work mode from the packed mode
 * field. Finally it picks between a detailed line and a bare on/off label, depending on whether
 * both ir_lib_pp and ir_lib_xh are present in the report.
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
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class SmartControlPartnerType implements DeviceType {


    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_contral_partner);
    }

    @Override
    public final Intent createIntent(Context context, Bundle extras) {
        return CommonUtils.deviceInfoIntent(context, extras);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public final int getStatus(JsonNode json) {
        return DeviceStatusParser.parseState(json);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int type, JsonNode json) {
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getType() {
        return 66;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {

        // -1: invalid, 0: offline, 1: on, 2: switched off
        int state = DeviceStatusParser.parseState(json);
        // Invalid reports give an empty string; offline reports give the offline label.
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        // 设定温度
        String runMode = "";
        String rMode = "";
        if (json.has("mode")) {
            // bits 0-3: target temperature above 16, bits 4-6: work mode
            int workTimeStamp = json.path("mode").asInt(0);
            // Example: mode 21 gives 5 + 16 = 21℃ and work mode 1, and the target range is 16 to
            // 31℃; fan bits are not read for this kind.
            runMode = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.text_target), (workTimeStamp & 0b1111) + 16);
            int workMode = (workTimeStamp >> 4) & 0b111;
            rMode = "";
            if (workMode == 0) {
                rMode = context.getString(R.string.text_power_level_automatic);
            } else if (workMode == 1) {
                rMode = context.getString(R.string.text_refrigeration);
            } else if (workMode == 2) {
                rMode = context.getString(R.string.text_dehumidification);
            } else if (workMode == 3) {
                rMode = context.getString(R.string.text_air_supply);
            } else if (workMode == 4) {
                rMode = context.getString(R.string.text_hot);
            }
        }
        String stateText = "";
        // asText("") turns a missing field into an empty string, so absence and an empty value are
        // treated alike.
        String irPp = json.path("ir_lib_pp").asText("");
        String irXh = json.path("ir_lib_xh").asText("");
        // Both fields must be non-empty for the decoded mode text to be shown; if either is
        // missing, the decoded values are discarded.
        if (!TextUtils.isEmpty(irPp) && !TextUtils.isEmpty(irXh)) {
            // 开机
            if (state == 1) {
                // The target comes first, then the mode, and trim drops the trailing space when
                // rMode is empty (work mode 5 to 7).
                stateText = String.format("%s %s", runMode, rMode).trim();
                // 关机
            } else if (state == 2) {
                // When the device is off and both fields are set, the target temperature is still
                // shown, followed by the close-power label in place of the mode.
                stateText = String.format("%s %s", runMode, context.getString(R.string.text_close_power)).trim();
            }
        } else {
            // 开机
            if (state == 1) {
                // Without both fields, only a plain on or close-power label is shown.
                stateText = context.getString(R.string.label_status_on).trim();
                // 关机
            } else if (state == 2) {
                stateText = context.getString(R.string.text_close_power).trim();
            }
        }
        // States other than 1 and 2 return the empty default.
        return stateText;
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int parameterSlot, JsonNode parameterJson) {
        return CommonUtils.hasMatchingItem(this, sensor, parameterSlot, parameterJson);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACD7P2ControlType.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device data) {
        return CommonUtils.newDeviceItem(data);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        // null: this kind has no lite screen.
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
