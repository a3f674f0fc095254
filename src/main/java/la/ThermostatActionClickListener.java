/*
 * Performs one sheet action for the KP1C12 thermostat screen, chosen by the integer code given at
 * construction, then dismisses the bottom-sheet dialog it was built with. Codes 0 to 3 open other
 * screens, 4 to 6 set the work mode, and 7 onward set the fan speed, all through the activity's
 * own command methods. The listener keeps no state beyond its three final fields.
 */
package la;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;
import app.ui.CommonUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

public final class ThermostatActionClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP1C12 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatActionClickListener(ActivityDeviceThermostatKP1C12 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
        ActivityDeviceThermostatKP1C12 activity = this.activity;
        switch (action) {
            case 0:
                // Code 0 opens parameter settings with the status's bg_cfg node and its season (0
                // when absent) as extras, and starts it for a result under request code 161.
                Intent intent = new Intent(activity, ActivityDeviceThermostatT8ParamSetting.class);
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(activity.status, "season", 0, intent, "season");
                activity.startActivityForResult(intent, 161);
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                activity.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityDeviceAlarmMsg.class);
                intent2.putExtra("sn", activity.device.sn);
                // Alarm messages are opened for the device's serial number under request code 163,
                // while the timer screen below is started without expecting a result.
                activity.startActivityForResult(intent2, 163);
                transparentBottomSheetDialog.dismiss();
                return;
            case 3:
                Intent intent3 = new Intent();
                intent3.setClass(activity, ActivityDeviceTimerV1.class);
                intent3.putExtra("device", activity.device);
                activity.startActivity(intent3);
                transparentBottomSheetDialog.dismiss();
                return;
            case 4:
                activity.setIntParam(0, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 5:
                activity.setIntParam(1, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 6:
                // Both fields go in one command, so a status fan_mode of 0 (or none) sends
                // {work_mode: 2, fan_mode: 1}, while fan_mode 2 sends just {work_mode: 2}.
                ObjectNode put = JsonUtil.newObjectNode().put("work_mode", 2);
                // Work mode 2 needs a running fan
                if (activity.status.path("fan_mode").asInt(0) == 0) {
                    put.put("fan_mode", 1);
                }
                activity.sendCommand(put);
                transparentBottomSheetDialog.dismiss();
                return;
            case 7:
                // Codes 7, 8 and 9 map to fan_mode 0, 1 and 2 in that order.
                activity.setIntParam(0, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 8:
                activity.setIntParam(1, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 9:
                activity.setIntParam(2, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            // Code 10 and any other unlisted code land here and select fan_mode 3.
            default:
                activity.setIntParam(3, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }

}
