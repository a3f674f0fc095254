/*
 * Describes a multi-online air-conditioner device kind: title, icon, type code, detail and lite
 * screens from the k5c12 infrared package, no sensor metrics and no settings, with controllers
 * from the shared CommonUtils helpers. getStatusText parses the power state and returns early for
 * invalid or offline reports. Otherwise it shows only the target temperature and work mode decoded
 * from the packed mode field.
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
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;
import app.device.option.OptionProvider;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class MultiOnlineAcType implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_multi_online_ac);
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
        // Empty means this kind offers no sensor metrics at all.
        return Optional.empty();
    }


    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c7;
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public int getType() {
        return 80;
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {
        // -1: invalid, 0: offline
        int state = DeviceStatusParser.parseState(json);
        if (state == -1) {
            return "";
        }
        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }
        String indoorTemp = "";
        String runMode = "";

        if (json.has("mode")) {
            // bits 0-3: target temperature above 16, bits 4-6: work mode
            runMode = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.text_target), (json.path("mode").asInt(0) & 0b1111) + 16);
            // The mode field is read a second time instead of being kept in a local; both reads
            // see the same node and so the same value.
            int workMode = (json.path("mode").asInt(0) >> 4) & 0b111;
            String rMode = "";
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
            // indoorTemp ends up holding the work-mode label, not a temperature; codes 5 to 7
            // leave it empty.
            indoorTemp = rMode;
        }

        // Yields '<target label> 21℃ <mode label>'; trim removes the stray space when the mode
        // label is empty, and a report without mode gives an empty string.
        return String.format("%s %s",
                        runMode,
                        indoorTemp)
                .trim();
    }


    @Override
    public final boolean matchesSensor(SensorMetric sensor, int parameterSlot, JsonNode parameterJson) {
        return CommonUtils.hasMatchingItem(this, sensor, parameterSlot, parameterJson);
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACK5C12.class);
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
    public Intent getLiteIntent(Context context) {
        return new Intent(context, K5C12LiteActivity.class);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device device) {
        return CommonUtils.newDeviceRequest(device);
    }
}
