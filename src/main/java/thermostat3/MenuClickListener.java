/*
 * Runs one menu or picker item chosen by an action code, and every branch then dismisses the
 * bottom sheet the tap came from. Codes 0 to 5 open another screen. Those branches pass the
 * device, or its serial number, plus values read from the activity's status node as intent extras.
 * Codes 3 and 5 start for a result with request codes 161 and 8, so each result returns to the
 * activity under that code. Codes 6 to 10, and 11 and above, each send a single integer through
 * putIntParam. The activity supplies the device, the status node and the start methods.
 */
package thermostat3;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatT5AntifreezeSet;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;

public final class MenuClickListener implements View.OnClickListener {
    // 0-5 open screens, 6-10 set the work mode, 11 and above set the fan mode
    public final int action;
    public final ActivityDeviceThermostatKP1C3 activity;
    public final TransparentBottomSheetDialog dialog;

    public MenuClickListener(ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP1C3;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3 = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                Intent intent = new Intent(activityDeviceThermostatKP1C3, ActivityDeviceThermostatTempDataStatistics.class);
                // Only the device is passed, and no status values go to the statistics screen.
                intent.putExtra("device", activityDeviceThermostatKP1C3.device);
                activityDeviceThermostatKP1C3.startActivity(intent);
                transparentBottomSheetDialog.dismiss();
                return;
            case 1:
                int i3 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                Intent intent2 = new Intent(activityDeviceThermostatKP1C3, ActivityDeviceThermostatT5AntifreezeSet.class);
                // Copies is_antif_on from the status into an extra of the same name, with false
                // given to the helper as the fallback.
                DeviceUtils.putBooleanExtra(activityDeviceThermostatKP1C3.status, "is_antif_on", false, intent2, "is_antif_on");
                intent2.putExtra("device", activityDeviceThermostatKP1C3.device);
                activityDeviceThermostatKP1C3.startActivity(intent2);
                transparentBottomSheetDialog.dismiss();
                return;
            case 2:
                int i4 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                Intent intent3 = new Intent(activityDeviceThermostatKP1C3, ActivityDeviceThermostatSmartConfig.class);
                intent3.putExtra("device", activityDeviceThermostatKP1C3.device);
                // The device type is sent as its own extra, beside the whole device object.
                intent3.putExtra("type", activityDeviceThermostatKP1C3.device.type);
                // Passes work_mode with 0 as the fallback and is_smart_on with false, both under
                // their status key names.
                DeviceUtils.putIntExtraDefault(activityDeviceThermostatKP1C3.status, "work_mode", 0, intent3, "work_mode");
                DeviceUtils.putBooleanExtra(activityDeviceThermostatKP1C3.status, "is_smart_on", false, intent3, "is_smart_on");
                activityDeviceThermostatKP1C3.startActivity(intent3);
                transparentBottomSheetDialog.dismiss();
                return;
            case 3:
                int i5 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                Intent intent4 = new Intent(activityDeviceThermostatKP1C3, ActivityDeviceParamSetting.class);
                // bg_cfg is passed as a node extra, and bl_on and bl_off each fall back to 0.
                CommonUtils.putNodeExtra(activityDeviceThermostatKP1C3.status, "bg_cfg", intent4, "bg_cfg");
                DeviceUtils.putIntExtraDefault(activityDeviceThermostatKP1C3.status, "bl_on", 0, intent4, "bl_on");
                DeviceUtils.putIntExtraDefault(activityDeviceThermostatKP1C3.status, "bl_off", 0, intent4, "bl_off");
                // The status key sleep_cl_t is delivered under the extra name sleep_timer, so the
                // receiving screen has to read sleep_timer.
                DeviceUtils.putIntExtraDefault(activityDeviceThermostatKP1C3.status, "sleep_cl_t", 0, intent4, "sleep_timer");
                intent4.putExtra("device", activityDeviceThermostatKP1C3.device);
                // Request code 161 returns this screen's result to the activity under that code.
                activityDeviceThermostatKP1C3.startActivityForResult(intent4, 161);
                transparentBottomSheetDialog.dismiss();
                return;
            case 4:
                int i6 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Here the activity opens the screen itself, while the other screen cases build
                // their own intent.
                activityDeviceThermostatKP1C3.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                return;
            case 5:
                int i7 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.getClass();
                Intent intent5 = new Intent();
                intent5.setClass(activityDeviceThermostatKP1C3, ActivityDeviceAlarmMsg.class);
                // Only the serial number is passed, not the device object, and request code 8
                // identifies the result.
                intent5.putExtra("sn", activityDeviceThermostatKP1C3.device.sn);
                activityDeviceThermostatKP1C3.startActivityForResult(intent5, 8);
                transparentBottomSheetDialog.dismiss();
                return;
            case 6:
                int i8 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // work_mode follows the action in order from 6 to 10; for example, action 9 sends
                // 3.
                activityDeviceThermostatKP1C3.putIntParam(0, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 7:
                int i9 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(1, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 8:
                int i10 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(2, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 9:
                int i11 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(3, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 10:
                int i12 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(4, "work_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 11:
                int i13 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // fan_mode is the action minus 11: 11 sends 0, 12 sends 1 and 13 sends 2.
                activityDeviceThermostatKP1C3.putIntParam(0, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 12:
                int i14 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(1, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            case 13:
                int i15 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                activityDeviceThermostatKP1C3.putIntParam(2, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
            default:
                int i16 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // The default branch sends fan_mode 3, so action 14 and any higher code end up
                // here.
                activityDeviceThermostatKP1C3.putIntParam(3, "fan_mode");
                transparentBottomSheetDialog.dismiss();
                return;
        }
    }
}
