/*
 * Handles taps on a bottom-sheet menu over the thermostat screen; kind picks the item, and every
 * branch dismisses the dialog after acting. Kind 0 opens device info. Kind 1 opens the argument
 * settings screen for a result, seeded from the activity's status JSON. Any other kind opens the
 * message screen for the device.
 */
package thermostat5;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

import app.ui.CommonUtils;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceThermostatKD5P601Simple activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKD5P601Simple activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 -> {
                activity.openDeviceInfo();
                dialog.dismiss();
            }
            case 1 -> {
                // path() never returns null in Jackson, so a missing field falls back to the given
                // default: false for t_f_show and 0 for devtype.
                boolean showFahrenheit = activity.status.path("t_f_show").asBoolean(false);
                int deviceType = activity.status.path("devtype").asInt(0);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601Argument.class);
                // The settings screen gets the status's bg_cfg section under the args extra.
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "args");
                intent.putExtra("t_f_show", showFahrenheit);
                intent.putExtra("hum_time", -1);
                intent.putExtra("type", activity.device.type);
                // Example: a devtype of 3 sends hideFloorShowSet true; any other or missing
                // devtype sends false.
                intent.putExtra("hideFloorShowSet", deviceType == 3);
                // Starting for a result returns request code 161 to the activity's
                // onActivityResult when the settings screen finishes.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
            }
            default -> {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        }
    }
}
