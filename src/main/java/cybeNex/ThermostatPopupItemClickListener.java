/*
 * Handles taps inside the thermostat bottom sheets, chosen by the action code given at
 * construction, and dismisses the owning dialog after each one. Codes 0 to 5 open other screens
 * with device fields or values read from the activity's status JSON. Codes 6 to 10 set work_mode
 * and codes 11 upward set fan_mode, sent through the activity's sendIntValue or sendCommand. Each
 * dialog is closed after the launch or send call returns.
 */
package cybeNex;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import app.util.JsonUtil;

public final class ThermostatPopupItemClickListener implements View.OnClickListener {

    /**
     * Codes 11, 12 and 13 send fan_mode 0, 1 and 2; 14 and any code not matched fall to the
     * default branch and send fan_mode 3.
     */
    public final int action;

    public final ActivityDeviceThermostatKP1C11 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatPopupItemClickListener(ActivityDeviceThermostatKP1C11 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final ActivityDeviceThermostatKP1C11 activity = this.activity;
        final TransparentBottomSheetDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatSmartConfig.class);
                intent.putExtra("sn", activity.device.sn);
                intent.putExtra("p_w", activity.device.remark);
                intent.putExtra("type", activity.device.type);
                DeviceUtils.putIntExtraDefault(activity.status, "work_mode", 0, intent, "work_mode");
                DeviceUtils.putBooleanExtra(activity.status, "is_smart_on", false, intent, "is_smart_on");
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatT8ParamSetting.class);
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(activity.status, "season", 0, intent, "season");
                // This screen and the alarm list (163) are started for a result, unlike the
                // others; the request code is how onActivityResult tells them apart.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatTempDataStatistics.class);
                // The statistics and timer screens receive the whole device object under "device",
                // while the others get single fields such as sn.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 3: {
                activity.openDeviceInfo();
                dialog.dismiss();
                break;
            }
            case 4: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                intent.putExtra("sn", activity.device.sn);
                activity.startActivityForResult(intent, 163);
                dialog.dismiss();
                break;
            }
            case 5: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 6: {
                // Codes 6 to 10 map one-to-one to work_mode 0 to 4; only code 8 (work_mode 2)
                // builds its own JSON.
                activity.sendIntValue(0, "work_mode");
                dialog.dismiss();
                break;
            }
            case 7: {
                activity.sendIntValue(1, "work_mode");
                dialog.dismiss();
                break;
            }
            case 8: {
                // work_mode 2 and the fan speed go out together in one command, and a fan_mode
                // that reads 0, including a missing key, is replaced by 1. Status fan_mode 0 sends
                // {work_mode: 2, fan_mode: 1}, while fan_mode 3 sends only {work_mode: 2}.
                int fanMode = activity.status.path("fan_mode").asInt(0);
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("work_mode", 2);
                // 该模式下风速不能为0
                if (fanMode == 0) {
                    node.put("fan_mode", 1);
                }
                activity.sendCommand(node);
                dialog.dismiss();
                break;
            }
            case 9: {
                activity.sendIntValue(3, "work_mode");
                dialog.dismiss();
                break;
            }
            case 10: {
                activity.sendIntValue(4, "work_mode");
                dialog.dismiss();
                break;
            }
            case 11: {
                // fan_mode 0 is the value wired to the auto fan button, which
                // ThermostatClickListener disables in the aeration mode.
                activity.sendIntValue(0, "fan_mode");
                dialog.dismiss();
                break;
            }
            case 12: {
                activity.sendIntValue(1, "fan_mode");
                dialog.dismiss();
                break;
            }
            case 13: {
                activity.sendIntValue(2, "fan_mode");
                dialog.dismiss();
                break;
            }
            default: {
                activity.sendIntValue(3, "fan_mode");
                dialog.dismiss();
                break;
            }
        }
    }
}
