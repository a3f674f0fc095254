/*
 * Handles taps inside the bottom sheets of the KD5P7010 screen. Actions 0 to 2 open device info,
 * the timer screen or the message screen, and the remaining actions send a mode command. Every
 * branch ends with dialog.dismiss(), called after the screen is started or the command is sent.
 */
package ui.kd5p7010.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

/** Click handlers of the KD5P7010 bottom sheet dialogs; each one closes the dialog afterwards. */
public final class ThermostatDialogListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKD5P7010 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatDialogListener(ActivityDeviceThermostatKD5P7010 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Actions 3, 4 and 5 are the ones set by the mode sheet in ThermostatButtonListener,
        // mapping the constant, smart and holiday buttons to mode 0, 1 and 2.
        switch (action) {
            case 0:
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            case 1:
                // The timer and message screens receive the same activity.device under the extra
                // key device.
                var timerIntent = new Intent(activity, ActivityDeviceTimerV1.class);
                timerIntent.putExtra("device", activity.device);
                activity.startActivity(timerIntent);
                dialog.dismiss();
                return;
            case 2:
                var msgIntent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                msgIntent.putExtra("device", activity.device);
                activity.startActivity(msgIntent);
                dialog.dismiss();
                return;
            case 3:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                dialog.dismiss();
                return;
            case 4:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                dialog.dismiss();
                return;
            // Any action above 4, or below 0, sends mode 2.
            default:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                dialog.dismiss();
        }
    }


}
