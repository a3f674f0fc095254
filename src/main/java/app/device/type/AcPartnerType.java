/*
 * Describes one air-conditioner partner device kind to the app: a fixed title, icon and numeric
 * type code, the screens to open, and controller objects taken from shared helpers, plus a status
 * line built from the device's JSON report. @AutoService lists the class as a DeviceType so a
 * ServiceLoader can find it without explicit registration. getStatusText first asks
 * DeviceStatusParser for the power state and returns early for invalid or offline reports. It then
 * decodes the temperature, the packed mode word and the power reading into an ambient group and a
 * device group of words, joined by spaces.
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
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.ac.kp5c1.KP5C1LiteActivity;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.MetricRegistry;
import sensor.metric.SensorMetric;
import sensor.metric.TemperatureMetric;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class AcPartnerType implements DeviceType {


    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_ac_partner);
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
        // The same single temperature metric is offered whatever type and json are passed; both
        // arguments are ignored.
        return Optional.of(List.of(MetricRegistry.getByClass(TemperatureMetric.class)));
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
        return 27;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {

        // -1: invalid, 0: offline, 1: on, 2: switched off
        int state = DeviceStatusParser.parseState(json);
        // subtype is read before the early returns; asInt yields 0 when the field is absent, so a
        // missing subtype is treated like any value other than 1.
        int subType = json.path("subtype").asInt();
        // An invalid report yields an empty string rather than an offline label.
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        ArrayList<String> ambientStateTextList = new ArrayList<String>();
        // 环境温度
        if (json.has("temp")) {
            // Subtype 1 hides the ambient temperature; the same test later hides the power
            // reading.
            if (subType != 1) {
                int temp = json.path("temp").asInt(0);
                String indoorTemp = String.format(Locale.getDefault(), "%d℃", temp);
                ambientStateTextList.add(indoorTemp);
            }
        }
        // The ambient label is prepended only when a temperature was added, so a subtype-1 device
        // or a report without temp gets no dangling label.
        if (ambientStateTextList.size() > 0) {
            ambientStateTextList.add(0, context.getString(R.string.text_ambient));
        }
        // 设定温度
        ArrayList<String> setStateTextList = new ArrayList<String>();
        if (json.has("mode")) {
            // bits 0-3: target temperature above 16, bits 4-6: work mode, bits 9-11: fan speed
            int workTimeStamp = json.path("mode").asInt(0);
            // Example: mode 533 (binary 10 0001 0101) has low nibble 5, so 5 + 16 = 21℃, bits 4-6
            // equal 1 (refrigeration label) and bits 9-11 equal 1 (low speed); the target can only
            // range from 16 to 31℃.
            String setTemp = String.format(Locale.getDefault(), "%d℃", (workTimeStamp & 0b1111) + 16);

            // 风速
            int fan = (workTimeStamp >> 9) & 0b111;
            String fanSpeed = "";
            // Fan codes 6 and 7 match no branch and leave an empty string, which still goes into
            // the list and shows as an extra space after joining.
            if (fan == 0) {
                fanSpeed = context.getString(R.string.text_power_level_automatic);
            } else if (fan == 1 || fan == 2) {
                fanSpeed = context.getString(R.string.low_speed);
            } else if (fan == 3 || fan == 4) {
                fanSpeed = context.getString(R.string.intermediate_speed);
            } else if (fan == 5) {
                fanSpeed = context.getString(R.string.text_high_speed);
            }

            int workMode = (workTimeStamp >> 4) & 0b111;
            String rMode = "";
            // Work mode codes 5 to 7 likewise leave rMode empty.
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
            // The decoded mode, target and fan are shown only while the device is on; when it is
            // off they are computed and then dropped.
            if (state == 1) {
                setStateTextList.add(rMode);
                setStateTextList.add(setTemp);
                setStateTextList.add(fanSpeed);
            }
        }
        // Placed outside the mode block so an off device shows the off label even when the report
        // has no mode.
        if (state == 2) {
            setStateTextList.add(context.getString(R.string.label_status_off));
        }

        // 功率
        if (json.has("key_P")) {
            if (subType != 1) {
                int airPower = json.path("key_P").asInt(0);
                String power = String.format(Locale.getDefault(), "%dW", airPower);
                setStateTextList.add(power);
            }
        }
        // The device label leads this group only when the group has entries, mirroring the ambient
        // group.
        if (setStateTextList.size() > 0) {
            setStateTextList.add(0, context.getString(R.string.app_icon_text_devcie));
        }
        ambientStateTextList.addAll(setStateTextList);
        // The result reads ambient label, temperature, device label, mode, target, fan, power,
        // e.g. '<ambient> 26℃ <device> <cooling> 21℃ <low> 850W'; if neither group has entries the
        // result is an empty string.
        return TextUtils.join(" ", ambientStateTextList);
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
    public final Intent getSettingsIntent(Context context) {
        // null signals that there is no settings screen, consistent with hasSettings returning
        // false.
        return null;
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
