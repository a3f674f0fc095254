/*
 * Handles the main device screen's control buttons, with the action code fixed at construction.
 * Actions 0 and 2 step the fan setting down or up, 1 toggles power, 3 opens the fan-setting
 * screen, and any other code toggles the key lock. The control paths read the activity's shared
 * status JSON and send a one-field ObjectNode through the activity's sendControl.
 */
package l8;

import android.content.Intent;
import android.view.View;

import app.device.ViewUtils;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;

public final class FanControlListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemK9C5 activity;

    public FanControlListener(ActivityDeviceMelnoNorSystemK9C5 activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        switch (action) {

            case 0 -> {
                // 减风量
                Integer fanSet = (activity.status.path("var_set").asInt((char) 0xFF & 0)) & 0xFF;
                // Only the low byte of var_set counts as the current setting, and a missing field
                // reads as 0. Shift binds tighter than OR, so the high byte is sent as 0xFF.
                // Example: a low byte of 3 sends 0xFF00 | 2 = 65282.
                ObjectNode control = JsonUtil.newObjectNode().put("var_set", 0xFF << 8 | (fanSet - 1));
                activity.sendControl(control);
            }

            case 1 -> {

                // The power button is disabled before sending, so repeated taps do not queue
                // several toggles.
                ViewUtils.disableClick(activity.binding.powerButton);
                //获取当前按钮的开关状态
                boolean k = !activity.binding.powerButton.isSelected();

                // 发送关机开机控制
                ObjectNode control = JsonUtil.newObjectNode().put("k_close", !k);
                // k is negated twice, so k_close carries the button's current selected state: a
                // selected button sends true.
                activity.sendControl(control);
            }

            case 2 -> {
                // 加风量
                Integer fanSet = (activity.status.path("var_set").asInt((char) 0xFF & 0)) & 0xFF;
                // This mirrors the decrease case. Example: a low byte of 3 sends 0xFF00 | 4 =
                // 65284.
                ObjectNode control = JsonUtil.newObjectNode().put("var_set", 0xFF << 8 | (fanSet + 1));
                activity.sendControl(control);
            }

            case 3 -> {
                // 设置风扇档位
                final Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemSetFan.class);

                DeviceUtils.putIntExtraDefault(activity.status, "fan_set", 0, intent, "fan_set");
                intent.putExtra("type", activity.device.type);
                // The chosen setting comes back to the activity under request code 1.
                activity.startActivityForResult(intent, 1);
            }

            default -> {
                ViewUtils.disableClick(activity.binding.keyLockButton);
                // A missing is_key_lock reads as unlocked, so the first tap sends true.
                boolean lock = activity.status.path("is_key_lock").asBoolean(false);
                ObjectNode control = JsonUtil.newObjectNode().put("is_key_lock", !lock);
                activity.sendControl(control);
            }
        }
    }
}
