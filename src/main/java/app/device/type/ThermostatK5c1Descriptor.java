/*
 * Describes the K5C1 thermostat kind. Its status text combines three optional parts in a fixed
 * order. The room temperature comes from the sw field, where two low-byte values print the letters
 * F and N instead of a number. The set temperature comes from temp_status and the mode name from
 * mode. Each part is empty when its field is absent, and the joined string is trimmed.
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
import app.device.option.OptionProvider;
import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatK5c1Descriptor implements DeviceType {

    @Override
    public int getType() {
        // This type code is the decimal 11, while several other descriptors write theirs in
        // hexadecimal.
        return 11;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public final Intent createIntent(Context context, Bundle bundle) {
        return CommonUtils.deviceInfoIntent(context, bundle);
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
    public final Intent getLiteIntent(Context context) {
        return null;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatK5C1.class);
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {
        int state = DeviceStatusParser.parseState(payload);
        // Only unknown (-1) and offline (0) stop early. States 1 and 2 produce the same
        // field-based text.
        switch (state) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
        }
        String realTimeTemp = "";
        String setTimeTemp = "";
        if (payload.has("sw")) {
            // Read as a double, so a fractional value such as 23.5 keeps its decimal in the
            // printed temperature.
            double bit_fanSpeed = payload.path("sw").asDouble(0);
            // The mask keeps only the low 8 bits for the special-value test. For example, sw 382
            // gives 382 & 0xFF = 126 and prints F, while sw 23.5 reads as 23 and goes on to the
            // temperature branch.
            int deviceInfoSw = 0x000000FF & payload.path("sw").asInt(0);
            if (deviceInfoSw == 126) {
                String F = "F";
                realTimeTemp = String.format("%s %s", context.getString(R.string.text_real_time_temp), F);
            } else if (deviceInfoSw == 127) {
                String N = "N";
                realTimeTemp = String.format("%s %s", context.getString(R.string.text_real_time_temp), N);
            } else {
                String kp2c2RealTemp = context.getString(R.string.label_status_indoor_temperature);
                // Prints the unmasked double with one decimal place in the default locale, so 23.5
                // becomes "23.5℃" after the indoor-temperature label.
                realTimeTemp = String.format(Locale.getDefault(), "%s %.1f℃", kp2c2RealTemp, bit_fanSpeed);
            }
        }

        if (payload.has("temp_status")) {
            int deviceInfoTemp = payload.path("temp_status").asInt(0);
            // temp_status is printed as a whole number after the set-temperature label.
            setTimeTemp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), deviceInfoTemp);
        }

        String statusText = "";

        if (payload.has("mode")) {
            int mode_id = payload.path("mode").asInt(0);
            // Only mode codes 0, 1 and 2 get a name (constant, smart and holiday). Any other value
            // leaves statusText empty.
            if (mode_id == 0) {
                statusText = context.getString(R.string.text_constant_temp);
            } else if (mode_id == 1) {
                statusText = context.getString(R.string.mode_smart);
            } else if (mode_id == 2) {
                statusText = context.getString(R.string.text_holiday);
            }
        }

        // trim clears the outer spaces left by empty parts. With only mode present, "" "" and "X"
        // give "  X", which trims to "X". Inner double spaces remain when a middle part is empty.
        String sum = String.format("%s %s %s", realTimeTemp, setTimeTemp, statusText).trim();
        return sum;
    }
}
