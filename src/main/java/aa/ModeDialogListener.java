/*
 * Handles the buttons on the thermostat's bottom sheets, choosing its action by the kind given at
 * construction. It either opens device info, opens the timer screen for this device, or sends a
 * fan_mode or work_mode command. Every branch then dismisses the sheet the listener was built
 * with.
 */
package aa;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;

public final class ModeDialogListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKP1C8 activity;

    public final TransparentBottomSheetDialog dialog;

    public ModeDialogListener(ActivityDeviceThermostatKP1C8 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Kind 2 is wired to the fan sheet's auto button, kind 3 to the mode sheet's heat button,
        // and the default (kind 4 from the mode sheet) to the cool button.
        switch (this.kind) {
            case 0:
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            case 1:
                // The device travels as the extra named "device" for the timer screen to read.
                Intent intent = new Intent(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            case 2:
                activity.sendControl(JsonUtil.newObjectNode().put("fan_mode", 0x8000));
                dialog.dismiss();
                return;
            case 3:
                activity.sendControl(JsonUtil.newObjectNode().put("work_mode", 0));
                dialog.dismiss();
                return;
            default:
                activity.sendControl(JsonUtil.newObjectNode().put("work_mode", 1));
                dialog.dismiss();
        }
    }

}
