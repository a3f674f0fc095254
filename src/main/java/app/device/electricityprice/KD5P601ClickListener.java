/*
 * Turns taps on the KD5P601 screen's main buttons into single-key control messages sent through
 * activity.sendControl, with type choosing the button. The power, key-lock, humidify and mode
 * branches read the current selected state of their button, as KD5P601Callbacks.accept sets it,
 * and send the opposite state. A lock stops the action and shows the locked toast instead. The
 * default type opens the message screen for the device.
 */
package app.device.electricityprice;

import android.content.Intent;
import android.view.View;

import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

public final class KD5P601ClickListener implements View.OnClickListener {

    public final int type;
    public final KD5P601Activity activity;

    public KD5P601ClickListener(KD5P601Activity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        KD5P601Activity activity = this.activity;
        switch (i) {
            case 0:
                // Power has its own lock check: only a sysLock value of 7 blocks it, while the
                // other buttons use isFunctionLocked.
                if (((Integer) activity.sysLock.getValue()).intValue() == 7) {
                    activity.showLockedToast();
                    return;
                } else {
                    boolean turnOn = !activity.binding.buttonPower.isSelected();
                    ObjectNode node = JsonUtil.newObjectNode();
                    // k_close is the opposite of the new on state. Tapping a selected power button
                    // sends k_close true, and tapping an unselected one sends false.
                    node.put("k_close", !turnOn);
                    activity.sendControl(node);
                    return;
                }
            case 1:
                if (activity.isFunctionLocked()) {
                    activity.showLockedToast();
                    return;
                } else {
                    boolean locked = activity.binding.buttonKeyLock.isSelected();
                    ObjectNode node2 = JsonUtil.newObjectNode();
                    node2.put("is_key_lock", !locked);
                    activity.sendControl(node2);
                    return;
                }
            case 2:
                if (!activity.isFunctionLocked()) {
                    boolean humidifying = activity.binding.buttonHumidify.isSelected();
                    ObjectNode node3 = JsonUtil.newObjectNode();
                    node3.put("hum_open", !humidifying);
                    activity.sendControl(node3);
                    return;
                }
                activity.showLockedToast();
                return;
            case 3:
                if (!activity.isFunctionLocked()) {
                    boolean modeSelected = activity.binding.buttonMode.isSelected();
                    ObjectNode node4 = JsonUtil.newObjectNode();
                    // Mode flips between 1 and 0: a selected button sends 0, and an unselected one
                    // sends 1.
                    node4.put("mode", modeSelected ? 0 : 1);
                    activity.sendControl(node4);
                    return;
                }
                activity.showLockedToast();
                return;
            default:
                // Any type other than 0 to 3 opens the message screen for activity.device.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                return;
        }
    }
}
