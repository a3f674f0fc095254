/*
 * Describes the KP1C8 thermostat kind, which uses the same thermostat title and icon as the other
 * thermostat descriptors. Its status text reads the ambient temperature, set temperature, work
 * mode and key lock from the payload. It then picks one of two layouts by state code: code 1 shows
 * the set temperature and mode, while code 2 omits them and appends the off label. Unknown and
 * offline states return early, and any other code gives an empty string.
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
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

@AutoService(DeviceType.class)
public final class ThermostatKp1c8Descriptor implements DeviceType {

    @Override
    public int getType() {
        // 0x34 is 52 in decimal.
        return 0x34;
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
        return new Intent(context, ActivityDeviceThermostatKP1C8.class);
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int dataVersion, JsonNode payload) {
        return CommonUtils.hasMatchingItem(this, metric, dataVersion, payload);
    }

    @Override
    public String getStatusText(Context context, JsonNode payload) {
        int status = DeviceStatusParser.parseState(payload);
        // The early exits cover only -1 and 0, so the state is checked again below to choose
        // between the on and off layouts.
        switch (status) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
        }

        String indoor = "";
        if (payload.has("temp")) {
            int deviceInfoTemp = payload.path("temp").asInt(0);
            indoor = String.format(Locale.getDefault(), "%d℃", deviceInfoTemp);
        }
        // The ambient label is added even when temp is missing, so indoor is never empty. Without
        // temp it is the label followed by a space.
        indoor = String.format("%s %s", context.getString(R.string.text_ambient), indoor);


        String statusText = "";
        if (payload.has("temp_status")) {
            int deviceInfoTemp = payload.path("temp_status").asInt(0);
            // The set temperature is printed as whole degrees after its label, so a temp_status of
            // 21 reads as the label then "21℃".
            statusText = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), deviceInfoTemp);
        }


        String statusMode = "";
        if (payload.has("work_mode")) {
            int deviceInfoTemp = payload.path("work_mode").asInt(0);
            // The numeric work_mode is mapped through the detail activity's WorkMode enum, and
            // that enum's label is used as it is.
            ActivityDeviceThermostatKP1C8.WorkMode workMode = ActivityDeviceThermostatKP1C8.WorkMode.fromCode(deviceInfoTemp);
            statusMode = workMode.label;
        }

        String lock = "";
        // There is no has() check here, because asBoolean(false) gives false for an absent field.
        // The lock word appears only for a true value.
        boolean is_key_lock = payload.path("is_key_lock").asBoolean(false);
        if (is_key_lock) {
            lock = context.getString(R.string.button_lock);
        }

        String status1 = "";
        // The state 1 layout is: ambient, device label, set temperature, work mode, lock.
        if (status == 1) {
            status1 = String.format("%s %s %s %s %s", indoor, context.getString(R.string.app_icon_text_devcie), statusText, statusMode, lock);
        } else if (status == 2) {
            // The state 2 layout drops the set temperature and mode, puts the lock word before the
            // off label and ends with that label.
            status1 = String.format("%s %s %s %s", indoor, context.getString(R.string.app_icon_text_devcie), lock, context.getString(R.string.label_status_off));
        }
        // The string is returned without trimming. Any state other than 1 or 2 reaching here
        // returns the empty string set above.
        return status1;
    }
}
