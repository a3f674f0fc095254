/*
 * Describes the combined air-conditioner socket and gateway device kind: title, icon, type code
 * and intents, where the detail and lite screens are the KP5C1 activities and settings open the
 * KP5C3 gateway activity, matching hasSettings returning true. Controllers come from the shared
 * CommonUtils helpers. getStatusText parses the power state and returns early for invalid or
 * offline reports. It then fills fixed slots for ambient temperature, target, work mode, fan and
 * power, and formats them into one line whose shape depends on whether the device is on or off.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.DeviceStatusParser;
import app.device.base.DeviceOptionProvider;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class AirConditionerSocketGatewayType implements DeviceType {


    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.ttext_air_conditioner_socket_and_gateway);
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
    public Optional<List<SensorMetric>> getSensors(int type, JsonNode json) {
        // Temperature is the single sensor metric regardless of the arguments.
        return Optional.of(List.of(MetricRegistry.getByClass(TemperatureMetric.class)));
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
    }

    @Override
    public boolean hasSettings() {
        // true here pairs with the non-null intent returned by getSettingsIntent.
        return true;
    }

    @Override
    public int getType() {
        return 67;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {

        // -1: invalid, 0: offline, 1: on, 2: switched off
        int state = DeviceStatusParser.parseState(json);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // 环境温度
        String indoorTemp = "";
        // There is no subtype check, so temperature and power are shown for every device of this
        // kind.
        if (json.has("temp")) {
            int temp = json.path("temp").asInt(0);
            indoorTemp = String.format(Locale.getDefault(), "%d℃", temp);
        }
        // Built even when temp is absent; in that case it is the ambient label followed by a
        // trailing space.
        String ambient = String.format("%s %s", context.getString(R.string.text_ambient), indoorTemp);
        // 设定温度
        String runMode = "";
        String rFanSpeed = "";
        String rMode = "";
        if (json.has("mode")) {
            // bits 0-3: target temperature above 16, bits 4-6: work mode, bits 9-11: fan speed
            int workTimeStamp = json.path("mode").asInt(0);
            // The same packed mode word: low nibble plus 16 is the target, bits 4-6 the work mode,
            // bits 9-11 the fan; e.g. 533 gives 21℃, work mode 1 and fan 1.
            runMode = String.format(Locale.getDefault(), "%d℃", (workTimeStamp & 0b1111) + 16);
            int fan = (workTimeStamp >> 9) & 0b111;
            // Fan codes 6 and 7, and work mode codes 5 to 7 below, keep their empty defaults.
            if (fan == 0) {
                rFanSpeed = context.getString(R.string.text_power_level_automatic);
            } else if (fan == 1 || fan == 2) {
                rFanSpeed = context.getString(R.string.low_speed);
            } else if (fan == 3 || fan == 4) {
                rFanSpeed = context.getString(R.string.intermediate_speed);
            } else if (fan == 5) {
                rFanSpeed = context.getString(R.string.text_high_speed);
            }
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

        // 功率
        String power = "";
        if (json.has("key_P")) {
            int airPower = json.path("key_P").asInt(0);
            power = String.format(Locale.getDefault(), "%dW", airPower);
        }
        // Any state other than 1 or 2 returns this empty string.
        String stateText = "";
        if (state == 1) {
            // Fixed six-slot format: missing parts stay as empty strings, so the line can contain
            // doubled or trailing spaces, and nothing is trimmed.
            stateText = String.format("%s %s %s %s %s %s",
                            ambient,
                            context.getString(R.string.app_icon_text_devcie),
                            rMode,
                            runMode, rFanSpeed, power);
            // 关机
        } else if (state == 2) {
            // When the device is off, the mode, target and fan are dropped, but ambient and power
            // still show.
            stateText = String.format("%s %s %s %s",
                            ambient,
                            context.getString(R.string.app_icon_text_devcie),
                            context.getString(R.string.label_status_off), power);
        }
        return stateText;
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int parameterSlot, JsonNode parameterJson) {
        return CommonUtils.hasMatchingItem(this, sensor, parameterSlot, parameterJson);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACKP5C1ControlType.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredGatewayKP5C3.class);
    }

    @Override
    public final OptionProvider createController(Device data) {
        return CommonUtils.newDeviceItem(data);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        return new Intent(context, KP5C1LiteActivity.class);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
