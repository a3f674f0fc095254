/*
 * Describes the KP04C0400 smart switch panel: a type code, a title, an icon, detail and lite
 * screens, and shared option providers, registered as a DeviceType provider through @AutoService.
 * getStatus reduces the status JSON to offline, some switch on, or all off by reading four switch
 * flags. getStatusText reads six flags and six custom names and builds a "name on/off" label for
 * each switch. It then uses the subtype field to decide how many of those labels to show. Settings
 * are not offered, so the settings intent is null.
 */
package app.device.type;

import com.google.auto.service.AutoService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.base.DeviceOptionProvider;
import app.device.option.OptionProvider;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import app.ui.CommonUtils;
import com.fenmedex.neutral.R;
import sensor.metric.SensorMetric;

import java.util.Optional;

@AutoService(DeviceType.class)
public final class SmartSwitchKP04C0400Type implements DeviceType {

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_smart_switch;
    }

    @Override
    public int getStatus(JsonNode deviceStatus) {
        // 0: offline, 1: any of the first four switches on, 2: all off
        if (deviceStatus.path("offline").asBoolean(false)) {
            return 0;
        }

        // A missing flag reads as false, so an online status with no sw keys gives 2.
        final boolean sw1 = deviceStatus.path("sw1").asBoolean(false);
        final boolean sw2 = deviceStatus.path("sw2").asBoolean(false);
        final boolean sw3 = deviceStatus.path("sw3").asBoolean(false);
        final boolean sw4 = deviceStatus.path("sw4").asBoolean(false);

        if (sw1 || sw2 || sw3 || sw4) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {

        int state = getStatus(deviceStatus);

        if (state == -1) {
            return "";
        }

        if (state == 0) {
            return context.getString(R.string.label_status_offline);
        }

        final boolean sw1 = deviceStatus.path("sw1").asBoolean(false);
        final boolean sw2 = deviceStatus.path("sw2").asBoolean(false);
        final boolean sw3 = deviceStatus.path("sw3").asBoolean(false);
        final boolean sw4 = deviceStatus.path("sw4").asBoolean(false);
        final boolean sw5 = deviceStatus.path("sw5").asBoolean(false);
        final boolean sw6 = deviceStatus.path("sw6").asBoolean(false);

        // A missing or empty name falls back to the switch number, so switch 2 without a name is
        // labelled "2".
        String name1 = deviceStatus.path("sw1_name").asText("");
        String name2 = deviceStatus.path("sw2_name").asText("");
        String name3 = deviceStatus.path("sw3_name").asText("");
        String name4 = deviceStatus.path("sw4_name").asText("");
        String name5 = deviceStatus.path("sw5_name").asText("");
        String name6 = deviceStatus.path("sw6_name").asText("");

        // Each label is the name, a space, then the localized on or off text. With sw1_name "Lamp"
        // and sw1 true, it is "Lamp" followed by the on string.
        String sw1StatusText = String.format(
                "%s %s",
                TextUtils.isEmpty(name1) ? "1" : name1,
                sw1 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );
        String sw2StatusText = String.format(
                "%s %s",
                TextUtils.isEmpty(name2) ? "2" : name2,
                sw2 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );
        String sw3StatusText = String.format(
                "%s %s",
                TextUtils.isEmpty(name3) ? "3" : name3,
                sw3 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );
        String sw4StatusText = String.format(
                "%s %s",
                TextUtils.isEmpty(name4) ? "4" : name4,
                sw4 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );
        String sw5StatusText = String.format(
                "%s %s",
                TextUtils.isEmpty(name5) ? "5" : name5,
                sw5 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );
        String sw6StatusText = String.format(
                 "%s %s",
                TextUtils.isEmpty(name6) ? "6" : name6,
                sw6 ? context.getString(R.string.text_on) : context.getString(R.string.text_off)
        );

        // Subtype n shows the labels for switches 1 through n+1, so 0 shows one label, 3 shows
        // four and 5 shows six. A missing subtype reads as 0 and shows only switch 1. Any value
        // outside 0 to 5 falls through to an empty string.
        int type = deviceStatus.path("subtype").asInt();
        switch (type) {
            case 0:
                return sw1StatusText;
            case 1:
                return String.format("%s %s", sw1StatusText, sw2StatusText);
            case 2:
                return String.format("%s %s %s", sw1StatusText, sw2StatusText, sw3StatusText);
            case 3:
                return String.format("%s %s %s %s", sw1StatusText, sw2StatusText, sw3StatusText, sw4StatusText);
            case 4:
                return String.format("%s %s %s %s %s", sw1StatusText, sw2StatusText, sw3StatusText, sw4StatusText, sw5StatusText);
            case 5:
                return String.format("%s %s %s %s %s %s", sw1StatusText, sw2StatusText, sw3StatusText, sw4StatusText, sw5StatusText, sw6StatusText);
        }
        return "";
    }

    @Override
    public final boolean hasSettings() {
        return false;
    }

    @Override
    public final Optional getSensors(int sensorType, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public final boolean matchesSensor(SensorMetric metric, int sensorType, JsonNode deviceStatus) {
        return CommonUtils.hasMatchingItem(this, metric, sensorType, deviceStatus);
    }

    @Override
    public int getType() {
        return 98;
    }

    @Override
    public final Intent createIntent(Context context, Bundle arguments) {
        return CommonUtils.deviceInfoIntent(context, arguments);
    }

    @Override
    public final boolean isAdvanced() {
        return false;
    }

    @Override
    public Intent getDetailIntent(Context context) {
        return new Intent(context, ActivityDeviceSmartSwitchKP04C0400.class);
    }

    @Override
    public final Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public final OptionProvider createController(Device deviceItem) {
        // The option and info providers come from the shared CommonUtils factories, the same as
        // the sensor type uses.
        return CommonUtils.newDeviceItem(deviceItem);
    }

    @Override
    public Intent getLiteIntent(Context context) {
        // Unlike the sensor type, this switch offers a lite screen, and a new Intent is built on
        // each call.
        return new Intent(context, KP04C0400LiteActivity.class);
    }

    @Override
    public final DeviceOptionProvider getDeviceInfo(Device deviceItem) {
        return CommonUtils.newDeviceRequest(deviceItem);
    }
}
