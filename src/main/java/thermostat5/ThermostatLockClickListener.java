/*
 * Handles clicks on the thermostat screen; kind picks the action. Kind 0 toggles power, kind 1
 * toggles the key lock, and any other kind opens the message screen for the activity's device.
 * Power and lock clicks first pass their button to ViewUtils.disableClick, then read the
 * activity's lock state: 7 refuses both with a toast, and 3 refuses only the key lock. When
 * allowed, a one-field JSON command built from the button's selected state goes to the activity's
 * sendCommand.
 */
package thermostat5;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dialog.ToastHelper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.neutral.R;

import app.device.ViewUtils;

import app.util.JsonUtil;

public final class ThermostatLockClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatKD5P601Simple activity;

    public ThermostatLockClickListener(ActivityDeviceThermostatKD5P601Simple activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // disableClick runs before the lock check, so it applies whether or not a command
                // is sent.
                ViewUtils.disableClick((ImageButton) activity.binding.buttonPower);
                if (((Integer) activity.lockState.getValue()).intValue() == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                } else {
                    // powerOn inverts the selection and k_close inverts it back, so k_close equals
                    // isSelected(): a selected power button sends k_close true.
                    boolean powerOn = ((ImageButton) activity.binding.buttonPower).isSelected() ^ true;
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("k_close", powerOn ^ true);
                    activity.sendCommand(node);
                }
                break;
            case 1:
                ViewUtils.disableClick((ImageButton) activity.binding.buttonLock);
                int lockState = ((Integer) activity.lockState.getValue()).intValue();
                if (lockState == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                } else if (lockState == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    // The request is the inverse of the button's current selection. Example: a
                    // selected lock button sends is_key_lock false.
                    boolean locked = ((ImageButton) activity.binding.buttonLock).isSelected();
                    ObjectNode node = JsonUtil.newObjectNode();
                    node.put("is_key_lock", locked ^ true);
                    activity.sendCommand(node);
                }
                break;
            default:
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                // The opened screen receives the activity's current device as the device extra.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
        }
    }
}
