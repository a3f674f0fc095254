/*
 * Handles the three items in the KP8 socket's bottom-sheet menu, picked by type, and every branch
 * dismisses the sheet it was built with. Type 0 opens device info. Type 1 opens
 * ActivityDeviceTimer for a result with the eight power-on and power-off fields. Any other type
 * flips the LAN password setting by sending the opposite of its current status value.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;

public final class Kp8MenuClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP8 activity;
    /**
     * The menu sheet holding this listener's item; each branch dismisses it.
     */
    public final TransparentBottomSheetDialog dialog;

    public Kp8MenuClickListener(ActivityDeviceSocketKP8 activityDeviceSocketKP8, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKP8;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceSocketKP8 activityDeviceSocketKP8 = this.activity;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        switch (this.type) {
            case 0:
                int i = ActivityDeviceSocketKP8.DEFAULT_UNSET;
                activityDeviceSocketKP8.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i2 = ActivityDeviceSocketKP8.DEFAULT_UNSET;
                activityDeviceSocketKP8.getClass();
                Intent intent = new Intent();
                intent.setClass(activityDeviceSocketKP8, ActivityDeviceTimer.class);
                // The extra keys match the ones the KD7P1 screen sends to the same
                // ActivityDeviceTimer.
                intent.putExtra("power_on_hour", activityDeviceSocketKP8.powerOnHour);
                intent.putExtra("power_on_minute", activityDeviceSocketKP8.powerOnMinute);
                intent.putExtra("power_on_day", activityDeviceSocketKP8.powerOnDays);
                intent.putExtra("power_on_enabled", activityDeviceSocketKP8.powerOnEnabled);
                intent.putExtra("power_off_hour", activityDeviceSocketKP8.powerOffHour);
                intent.putExtra("power_off_minute", activityDeviceSocketKP8.powerOffMinute);
                intent.putExtra("power_off_day", activityDeviceSocketKP8.powerOffDays);
                intent.putExtra("power_off_enabled", activityDeviceSocketKP8.powerOffEnabled);
                // Request code 1 marks the timer result for the activity.
                activityDeviceSocketKP8.startActivityForResult(intent, 1);
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int i3 = ActivityDeviceSocketKP8.DEFAULT_UNSET;
                // The new value is the negation of the status JSON's lan_pwd_enable, and a missing
                // key reads as false. A status with no key therefore sends true, and a status of
                // true sends false.
                activityDeviceSocketKP8.sendControl(JsonUtil.newObjectNode().put("lan_pwd_enable", !activityDeviceSocketKP8.status.path("lan_pwd_enable").asBoolean(false)));
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
