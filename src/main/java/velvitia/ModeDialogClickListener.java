/*
 * Handles taps inside a bottom sheet opened from the KP1C6 thermostat screen, where each kind runs
 * one action and then dismisses the sheet passed in. Kind 0 opens device info and kind 1 opens the
 * message screen. Kinds 2 and 3 send mode 0 and 1, and any other kind sends mode 2.
 * ControlClickListener wires kinds 2, 3 and 4 to the constant, smart and holiday buttons.
 */
package velvitia;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

import app.util.JsonUtil;

public final class ModeDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKP1C6 activity;

    public final TransparentBottomSheetDialog dialog;

    public ModeDialogClickListener(ActivityDeviceThermostatKP1C6 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ActivityDeviceThermostatKP1C6 activity = this.activity;
        AppCompatDialog d = this.dialog;

        switch (this.kind) {
            case 0:
                // In every branch the dismiss comes after the action, so the sheet stays open if
                // the action throws.
                activity.openDeviceInfo();
                d.dismiss();
                return;
            case 1:
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                d.dismiss();
                return;
            case 2:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                d.dismiss();
                return;
            case 3:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                d.dismiss();
                return;
        }

        // Reached for kind 4, the holiday button, and for any other value outside 0 to 3.
        activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
        d.dismiss();
    }
}
