/*
 * Describes the door and mosquito-screen device kind with type code 0x2a, a title, an icon and a
 * detail screen, while the controller, the request and the state code come from shared helpers.
 * Its status text first lets DeviceStatusParser decide whether the device is unknown, offline or
 * off. Only for other states does it read the men_level and FWM_status fields. Each field becomes
 * a label through an enum of the detail activity, and the two parts are joined with a space.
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
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

import java.util.List;

/**
 * Registered for ServiceLoader discovery through AutoService, like the other DeviceType
 * descriptors.
 */
@AutoService(DeviceType.class)
public final class DoorAndWindowDescriptor implements DeviceType {

    @Override
    public int getType() {
        return 0x2a;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.door_and_mosquito_control);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_door_k11c2;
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
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceDoorAndWindowScreenK11C2.class);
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
        // The same parser that getStatus uses decides the early exits, so the list view and this
        // text agree on the state code.
        int status = DeviceStatusParser.parseState(payload);
        // -1 yields an empty string, 0 the offline label and 2 the off label. Any other code falls
        // through to the field-based text below.
        switch (status) {
            case -1:
                return "";
            case 0:
                return context.getString(R.string.label_status_offline);
            case 2:
                return context.getString(R.string.label_status_off);
        }

        String screen = "";
        // Checking has() first means a missing men_level drops the door part entirely, instead of
        // showing the label for code 0.
        if (payload.has("men_level")) {
            int menLevel = payload.path("men_level").asInt(0);
            ActivityDeviceDoorAndWindowScreenK11C2.ScreenState screenState = ActivityDeviceDoorAndWindowScreenK11C2.ScreenState.fromCode(menLevel);
            // The door prefix is a literal, not a string resource, so it appears unchanged in
            // every locale.
            String screenText = String.format("%s %s", "门", screenState.label);
            screen = String.format("%s", screenText);
        }

        String antiMosquito = "";
        if (payload.has("FWM_status")) {
            // asBoolean(false) falls back to false when the value is absent or cannot be read as a
            // boolean.
            boolean fwmStatus = payload.path("FWM_status").asBoolean(false);
            ActivityDeviceDoorAndWindowScreenK11C2.DoorState doorState;
            // Only DoorState codes 4 and 0 are ever looked up here: true maps to 4 and false maps
            // to 0.
            if (fwmStatus) {
                doorState = ActivityDeviceDoorAndWindowScreenK11C2.DoorState.fromCode(4);
            } else {
                doorState = ActivityDeviceDoorAndWindowScreenK11C2.DoorState.fromCode(0);
            }
            String fwmText = String.format("%s %s", "防蚊门", doorState.label);
            antiMosquito = String.format("%s", fwmText);
        }

        // trim removes the edge space when one part is empty. With both fields absent, "" and ""
        // format to " ", which trims to an empty string.
        String finalStatus = String.format("%s %s", screen, antiMosquito).trim();
        return finalStatus;
    }
}
