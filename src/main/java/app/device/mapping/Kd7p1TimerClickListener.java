/*
 * Handles two buttons on the KD7P1 socket screen. Type 0 toggles power: it disables the power
 * button, then sends a k_close command with the click sound. Any other type opens a timer screen
 * chosen by the status JSON's version. Below 2, or when it is missing, the older
 * ActivityDeviceTimer gets the eight power-on and power-off fields and is started for a result.
 * From version 2 up, ActivityDeviceTimerV1 gets the whole device and is started with no result.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.device.ViewUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;

public final class Kd7p1TimerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKD7P1 activity;

    public Kd7p1TimerClickListener(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKD7P1;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1 = this.activity;
        switch (this.type) {
            case 0:
                // The button is disabled before the command goes out, so it takes no further taps
                // until something enables it again.
                ViewUtils.disableClick((Button) activityDeviceSocketKD7P1.binding.buttonPower);
                // k_close is the power button's selected flag at the moment of the tap, not a
                // value taken from the status JSON.
                activityDeviceSocketKD7P1.sendControlWithSound(activityDeviceSocketKD7P1.clickSoundId, JsonUtil.newObjectNode().put("k_close", ((Button) activityDeviceSocketKD7P1.binding.buttonPower).isSelected()));
                return;
            default:
                int i = ActivityDeviceSocketKD7P1.STATE_NONE;
                // A missing version reads as 0, so version 1 or no version goes to
                // ActivityDeviceTimer, and version 2 or higher to ActivityDeviceTimerV1.
                if (activityDeviceSocketKD7P1.status.path("version").asInt(0) < 2) {
                    Intent intent = new Intent();
                    intent.setClass(activityDeviceSocketKD7P1, ActivityDeviceTimer.class);
                    intent.putExtra("power_on_hour", activityDeviceSocketKD7P1.powerOnHour);
                    intent.putExtra("power_on_minute", activityDeviceSocketKD7P1.powerOnMinute);
                    intent.putExtra("power_on_day", activityDeviceSocketKD7P1.powerOnDays);
                    intent.putExtra("power_on_enabled", activityDeviceSocketKD7P1.powerOnEnabled);
                    intent.putExtra("power_off_hour", activityDeviceSocketKD7P1.powerOffHour);
                    intent.putExtra("power_off_minute", activityDeviceSocketKD7P1.powerOffMinute);
                    intent.putExtra("power_off_day", activityDeviceSocketKD7P1.powerOffDays);
                    intent.putExtra("power_off_enabled", activityDeviceSocketKD7P1.powerOffEnabled);
                    // Request code 1 marks the result; the V1 branch below uses plain
                    // startActivity and expects none.
                    activityDeviceSocketKD7P1.startActivityForResult(intent, 1);
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceSocketKD7P1, ActivityDeviceTimerV1.class);
                intent2.putExtra("device", activityDeviceSocketKD7P1.device);
                activityDeviceSocketKD7P1.startActivity(intent2);
                return;
        }
    }
}
