/*
 * Handles taps on the thermostat's bottom-sheet entries according to a type code fixed at
 * construction. Codes 0, 1, 2, 4 and 5 open another screen, copying the device or selected status
 * fields into intent extras. Code 3 delegates to the activity's openDeviceInfo. Codes 6 to 8, and
 * any unlisted code, send a fixed hw_temp_set. Every branch then dismisses the sheet held in
 * dialog.
 */
package app.thermostat.listener2;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatT5AntifreezeSet;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.ui.CommonUtils;

import app.util.JsonUtil;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatKP1C5 activity;
    /**
     * Dismissed at the end of each branch, after the screen is started or the command is sent.
     */
    public final TransparentBottomSheetDialog dialog;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP1C5 activity, TransparentBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = type;
        TransparentBottomSheetDialog dlg = dialog;
        ActivityDeviceThermostatKP1C5 activity = this.activity;
        switch (i) {
            case 0: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatT5AntifreezeSet.class);
                DeviceUtils.putBooleanExtra(activity.status, "is_antif_on", false, intent, "is_antif_on");
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dlg.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatSmartConfig.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("type", activity.device.type);
                DeviceUtils.putIntExtraDefault(activity.status, "work_mode", 0, intent, "work_mode");
                activity.startActivity(intent);
                dlg.dismiss();
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, ActivityDeviceParamSetting.class);
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(activity.status, "bl_on", 0, intent, "bl_on");
                DeviceUtils.putIntExtraDefault(activity.status, "bl_off", 0, intent, "bl_off");
                // The status key and the extra key differ here: the status field sleep_cl_t is put
                // under the extra name sleep_timer, which is the name the receiving screen must
                // read.
                DeviceUtils.putIntExtraDefault(activity.status, "sleep_cl_t", 0, intent, "sleep_timer");
                intent.putExtra("device", activity.device);
                // Started for result with request code 161, so the activity's result handler has
                // to match that code to see this screen's result.
                activity.startActivityForResult(intent, 161);
                dlg.dismiss();
                break;
            }
            case 3: {
                activity.openDeviceInfo();
                dlg.dismiss();
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                // The alarm screen receives only the serial number, not the whole device, and its
                // result comes back under request code 8.
                intent.putExtra("sn", activity.device.sn);
                activity.startActivityForResult(intent, 8);
                dlg.dismiss();
                break;
            }
            case 5: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatTempDataStatistics.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dlg.dismiss();
                break;
            }
            case 6: {
                // Codes 6 to 9 are the preset setpoints attached by
                // ThermostatControlClickListener. Each one replaces the setpoint outright rather
                // than stepping from temp_status.
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", 18));
                dlg.dismiss();
                break;
            }
            case 7: {
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", 5));
                dlg.dismiss();
                break;
            }
            case 8: {
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", 24));
                dlg.dismiss();
                break;
            }
            // The default is reached by code 9 and by any unlisted code, and all of them send 20.
            default: {
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", 20));
                dlg.dismiss();
            }
        }
    }
}
