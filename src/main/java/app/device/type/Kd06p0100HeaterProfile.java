/*
 * Describes the device type titled 智能电热炕, registered through @AutoService as a DeviceType. It
 * reports no sensor metrics and has no settings or lite screen; details open KD06P0100Activity.
 * getStatusText checks the state from DeviceStatusParser.parseState first. It then builds a
 * Chinese summary whose shape depends on the device_type and control_num fields of the status
 * JSON. The class has no fields.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import app.device.DeviceStatusParser;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;
import converter.TemperatureConverter;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

/**
 * 智能电热炕
 */
@AutoService(DeviceType.class)
public final class Kd06p0100HeaterProfile implements DeviceType {

    @Override
    public String getTitle(Context context) {
        // The title is a fixed Chinese literal rather than a string resource, so it does not
        // follow the app language.
        return "智能电热炕";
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
    public final int getStatus(JsonNode status) {
        return DeviceStatusParser.parseState(status);
    }

    @Override
    public final Optional<List<SensorMetric>> getSensors(int method, JsonNode status) {
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_kd06p0100;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getType() {
        return 0x59;
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {
        int state = DeviceStatusParser.parseState(status);

        // A state of -1 gives empty text and 0 gives the offline label, so the field reads below
        // only run for other states.
        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // path(...).asInt() on an absent key gives 0. An absent device_type therefore takes the
        // gear-and-mode branch, and an absent control_num gives the single-zone text.
        int deviceType = status.path("device_type").asInt();
        int controlNum = status.path("control_num").asInt();

        String ret;
        // device_type 1 reports temperatures; any other value reports gear and mode.
        if (deviceType == 1) {
            int temp1 = status.path("temp1").asInt();

            // control_num 1 selects the two-part left and right text. For example, temp1 30 and
            // temp2 28 give 左：温度 30℃；右：温度 28℃.
            if (controlNum == 1) {
                int temp2 = status.path("temp2").asInt();

                ret = String.format(
                        Locale.getDefault(),
                        "左：温度 %d℃；右：温度 %d℃",
                        temp1, temp2
                );
            } else {
                ret = String.format(
                        Locale.getDefault(),
                        "温度 %d℃", temp1
                );
            }
        } else {
            // The gear values are printed as plain integers. Each mode value is passed through
            // TemperatureConverter.convert and then TemperatureConverter.format before it goes
            // into %s.
            int gear1 = status.path("gear1").asInt();
            int mode1 = status.path("mode1").asInt();

            if (controlNum == 1) {
                int gear2 = status.path("gear2").asInt();
                int mode2 = status.path("mode2").asInt();

                // For gear1 2 and gear2 3, the text holds 档位 2 for the left side and 档位 3 for the
                // right, each followed by its converted mode.
                ret = String.format(
                        Locale.getDefault(),
                        "左：档位 %d 模式 %s；右：档位 %d 模式 %s",
                        gear1, TemperatureConverter.format(TemperatureConverter.convert(mode1)),
                        gear2, TemperatureConverter.format(TemperatureConverter.convert(mode2))
                );
            } else {
                ret = String.format(
                        Locale.getDefault(),
                        "档位 %d 模式 %s",
                        gear1, TemperatureConverter.format(TemperatureConverter.convert(mode1))
                );
            }
        }

        // trim removes whitespace at either end, such as a trailing space left when a formatted
        // mode comes out empty.
        return ret.trim();
    }

    @Override
    public final boolean matchesSensor(SensorMetric sensor, int method, JsonNode status) {
        return CommonUtils.hasMatchingItem(this, sensor, method, status);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, KD06P0100Activity.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        // No settings screen exists for this device type, which matches hasSettings returning
        // false.
        return null;
    }

    @Override
    public final OptionProvider createController(Device device) {
        return CommonUtils.newDeviceItem(device);
    }

    @Override
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
