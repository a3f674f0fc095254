/*
 * Handles taps on the thermostat screen's main buttons, with the kind given at construction
 * choosing the action: toggle the display, toggle the key lock, open the quick-mode sheet, or open
 * the timer.
 */
package thermostat8;

import app.binding.FastModeBinding;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import app.dialog.TransparentBottomSheetDialog;

import app.util.JsonUtil;

public final class ThermostatClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatKP01C1630 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP01C1630 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ActivityDeviceThermostatKP01C1630 activity = this.activity;
        switch (kind) {
            case 0:
            {
                // A missing k_close reads as true, so the first tap sends false. This toggle goes
                // through confirmThenSend; the key-lock toggle below sends directly.
                boolean isDisplayOn = activity.status.path("k_close").asBoolean(true);
                ObjectNode req_toggle_display = JsonUtil.newObjectNode().put("k_close", !isDisplayOn);
                activity.confirmThenSend(req_toggle_display);
                break;
            }
            case 1:
            {
                // A missing is_key_lock reads as false, so the first tap sends true.
                boolean isKeyLockOn = activity.status.path("is_key_lock").asBoolean(false);
                ObjectNode req_lock_key = JsonUtil.newObjectNode().put("is_key_lock", !isKeyLockOn);
                activity.sendCommand(req_lock_key);
                break;
            }
            case 2:
            {
                // Builds the quick-mode bottom sheet. Each of its five buttons gets a
                // ThermostatDialogClickListener of kind 7 to 11 holding this sheet, so a tap sends
                // shortcut 5, 1, 2, 3 or 4 and dismisses the sheet.
                FastModeBinding bind = FastModeBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dial = new TransparentBottomSheetDialog(activity);
                dial.setContentView(bind.root);
                dial.makeSheetTransparent();
                dial.show();
                ThermostatDialogClickListener homeListener = new ThermostatDialogClickListener(activity, dial, 7);
                bind.buttonLeaveHome.setOnClickListener(homeListener);
                ThermostatDialogClickListener wakeListener = new ThermostatDialogClickListener(activity, dial, 8);
                bind.buttonSleep.setOnClickListener(wakeListener);
                ThermostatDialogClickListener childListener = new ThermostatDialogClickListener(activity, dial, 9);
                bind.buttonChild.setOnClickListener(childListener);
                ThermostatDialogClickListener comfortableListener = new ThermostatDialogClickListener(activity, dial, 10);
                bind.buttonComfortable.setOnClickListener(comfortableListener);
                ThermostatDialogClickListener strongListener = new ThermostatDialogClickListener(activity, dial, 11);
                bind.buttonStrong.setOnClickListener(strongListener);
                break;
            }
            default:
            {
                // Every kind other than 0 to 2 opens the timer.
                activity.openTimer();
                break;
            }
        }
    }
}
