/*
 * Handles clicks on entries of the K5C1 bottom-sheet dialogs, doing one action per code and then
 * dismissing the dialog given at construction. Codes 0 and 2 delegate to activity methods. Codes 1
 * and 3 start other screens, carrying values copied from activity.status. Codes 4 and above send a
 * one-field mode command through activity.sendCommand.
 */
package thermostat4;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;

/**
 * Click handler for the entries of the K5C1 menu and mode dialogs; {@code action} selects the entry.
 */
public final class ThermostatK5C1MenuListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatK5C1 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatK5C1MenuListener(ActivityDeviceThermostatK5C1 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                activity.openDeviceInfo();
                dialog.dismiss();
            }
            break;
            case 1: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6HolidayConfig.class);
                // The holiday screen gets the status fields xj_hours and xj_temp_set under the
                // extra keys time and temp; its result returns through the activity's
                // resultLauncher, not through a request code.
                DeviceUtils.putIntExtra(activity.status, "xj_hours", intent, "time");
                DeviceUtils.putIntExtra(activity.status, "xj_temp_set", intent, "temp");
                activity.resultLauncher.launch(intent);
                dialog.dismiss();
            }
            break;
            case 2: {
                activity.openSmartConfig();
                dialog.dismiss();
            }
            break;
            case 3 : {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6Argument.class);
                // The status node bg_cfg travels as args, together with the device type and a
                // hideFloorShowSet flag set to true.
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "args");
                intent.putExtra("type", activity.device.type);
                intent.putExtra("hideFloorShowSet", true);
                // The result of this screen reaches the activity with request code 162, unlike
                // code 1, which uses resultLauncher.
                activity.startActivityForResult(intent, 162);
                dialog.dismiss();
            }
            break;
            case 4: {
                // Codes 4 and 5 send mode 0 and 1; the default branch sends mode 2.
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                dialog.dismiss();
            }
            break;
            case 5: {
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                dialog.dismiss();
            }
            break;
            default: {
                // Catches every code above 5, not only the 6 set by ThermostatK5C1ButtonListener.
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                dialog.dismiss();
            }
            break;
        }
    }
}
