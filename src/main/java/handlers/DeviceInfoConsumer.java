/*
 * Reacts to one step of a firmware query for the device info screen. The same class serves as the
 * start, reply and error callback, and the kind set at construction chooses which. Only the reply
 * branch reads the JSON, and it may append a row to the screen's adapter.
 */
package handlers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceInfo;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The firmware check of the device info screen: 0 shows the loading view, 1 adds the firmware
 * row from the reply (keyed by device id; the upgrade badge shows while upgrade_status is 1),
 * 2 shows the error.
 */
public final class DeviceInfoConsumer implements Consumer<Object> {
    public final ActivityDeviceInfo activity;
    /**
     * Any kind other than 0 or 1 takes the error branch, which casts the value to Throwable.
     */
    public final int kind;

    public DeviceInfoConsumer(ActivityDeviceInfo activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        ActivityDeviceInfo activity = this.activity;
        switch (kind) {
            case 0:
                activity.showLoading();
                break;
            case 1: {
                // Devices of type 0x40 are looked up by extraData, and all others by sn.
                String devId = activity.device.type == 0x40 ? activity.device.extraData : activity.device.sn;
                // path never returns null: a missing id gives a missing node, whose has("fw") is
                // false, so no row is added.
                JsonNode info = ((JsonNode) value).path(devId);
                if (info.has("fw")) {
                    // A missing upgrade_status reads as -1, so only an explicit 1 shows the badge.
                    boolean hasUpgrade = info.path("upgrade_status").asInt(-1) == 1;
                    activity.adapter.addData(new ActivityDeviceInfo.InfoItem("fw", activity.getString(R.string.text_device_software_version),
                            info.path("fw").asText(""), true, R.drawable.device_icon_upgrade, hasUpgrade, new DeviceInfoCallback(activity, 3)));
                }
                break;
            }
            default:
                ToastHelper.show(activity, ((Throwable) value).getLocalizedMessage());
                break;
        }
    }
}
