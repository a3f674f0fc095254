/*
 * Turns a tap on one of the K9C2 screen's controls into a command or a screen change. The action
 * number fixed at construction picks the branch, and activity.status supplies the current state
 * where a command depends on it.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;

import app.device.ViewUtils;
import app.json.DeviceUtils;
import app.util.JsonUtil;

/**
 * The K9C2 fresh-air unit's buttons: 0 lowers and 2 raises the target, 1 switches the unit, 3
 * toggles the key lock and any other value opens the fan picker (result 0xA1). The target is the
 * low byte of var_set and is sent with 0xFF in the high byte, as the sibling fresh-air screens do.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivityDeviceMelnoNorSystemK9C2 activity;
    public final int action;

    public ButtonClickListener(ActivityDeviceMelnoNorSystemK9C2 activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Only the low byte of var_set is the target; for example var_set 0x1216 gives target 0x16
        // (22), and a missing var_set gives 0.
        int target = activity.status.path("var_set").asInt(0) & 0xFF;
        switch (action) {
            case 0:
                // << binds tighter than |, so with target 22 this sends 0xFF00 | 21 = 65301.
                activity.sendCommand(JsonUtil.newObjectNode().put("var_set", 0xFF << 8 | (target - 1)));
                return;
            case 1: {
                ImageButton power = (ImageButton) activity.binding.buttonPower;
                ViewUtils.disableClick(power);
                // A selected power button means the unit is on, so the click closes it.
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", power.isSelected()));
                return;
            }
            case 2:
                activity.sendCommand(JsonUtil.newObjectNode().put("var_set", 0xFF << 8 | (target + 1)));
                return;
            case 3:
                // The lock is flipped against the last reported state; with no is_key_lock in
                // status it counts as unlocked, so the first tap sends true.
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !activity.status.path("is_key_lock").asBoolean(false)));
                return;
            default: {
                Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemSetFan.class);
                // fan_set from status goes into the extra of the same name, with 0 as the default,
                // for the picker to start from; its answer comes back under request code 0xA1.
                DeviceUtils.putIntExtraDefault(activity.status, "fan_set", 0, intent, "fan_set");
                intent.putExtra("type", activity.device.type);
                activity.startActivityForResult(intent, 0xA1);
            }
        }
    }
}
