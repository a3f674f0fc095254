/*
 * Carries out the choice made in one of the thermostat's bottom sheets, picked by the action code;
 * each branch ends by dismissing that sheet. Codes 0 to 4 open other screens and copy device and
 * status values into intent extras. Codes 5 to 7 set work_mode 0 to 2, and the higher codes set
 * fan_mode 0 to 3, through the activity's setModeValue. Only the parameter and alarm screens are
 * started for a result, with request codes 161 and 8, which the activity's result handling has to
 * match.
 */
package app.thermostat.click;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

public final class ThermostatOptionClickListener implements View.OnClickListener {
    /**
     * Codes 5 to 7 come from the work-mode sheet and 8 to 11 from the fan sheet built in
     * ThermostatMenuClickListener; any value outside 0 to 10 acts like 11.
     */
    public final int action;
    public final ActivityDeviceThermostatKP1C4 thermostat;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatOptionClickListener(ActivityDeviceThermostatKP1C4 thermostat, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.thermostat = thermostat;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                int i = ActivityDeviceThermostatKP1C4.TAG;
                Intent intent = new Intent(thermostat, ActivityDeviceThermostatTempDataStatistics.class);
                // The device object goes straight into the intent, so its type must be one that an
                // Intent extra can carry.
                intent.putExtra("device", thermostat.device);
                thermostat.startActivity(intent);
                dialog.dismiss();
                return;
            case 1:
                int i2 = ActivityDeviceThermostatKP1C4.TAG;
                Intent intent2 = new Intent(thermostat, ActivityDeviceThermostatSmartConfig.class);
                intent2.putExtra("device", thermostat.device);
                intent2.putExtra("type", thermostat.device.type);
                // Work mode and smart-on state are copied from the current status, with 0 and
                // false passed as the defaults.
                DeviceUtils.putIntExtraDefault(thermostat.status, "work_mode", 0, intent2, "work_mode");
                DeviceUtils.putBooleanExtra(thermostat.status, "is_smart_on", false, intent2, "is_smart_on");
                thermostat.startActivity(intent2);
                dialog.dismiss();
                return;
            case 2:
                int i3 = ActivityDeviceThermostatKP1C4.TAG;
                Intent paramIntent = new Intent(thermostat, ActivityDeviceParamSetting.class);
                CommonUtils.putNodeExtra(thermostat.status, "bg_cfg", paramIntent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(thermostat.status, "bl_on", 0, paramIntent, "bl_on");
                DeviceUtils.putIntExtraDefault(thermostat.status, "bl_off", 0, paramIntent, "bl_off");
                // The status key sleep_cl_t is sent under the different extra name sleep_timer, so
                // the parameter screen reads it under that name.
                DeviceUtils.putIntExtraDefault(thermostat.status, "sleep_cl_t", 0, paramIntent, "sleep_timer");
                paramIntent.putExtra("device", thermostat.device);
                thermostat.startActivityForResult(paramIntent, 161);
                dialog.dismiss();
                return;
            case 3:
                int i4 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.openDeviceInfo();
                dialog.dismiss();
                return;
            case 4:
                int i5 = ActivityDeviceThermostatKP1C4.TAG;
                Intent alarmIntent = new Intent();
                alarmIntent.setClass(thermostat, ActivityDeviceAlarmMsg.class);
                alarmIntent.putExtra("sn", thermostat.device.sn);
                thermostat.startActivityForResult(alarmIntent, 8);
                dialog.dismiss();
                return;
            case 5:
                int i6 = ActivityDeviceThermostatKP1C4.TAG;
                // Work mode 0, 1 and 2 belong to the auto-kp5, auto-hot and auto-air buttons of
                // the mode sheet.
                thermostat.setModeValue(0, "work_mode");
                dialog.dismiss();
                return;
            case 6:
                int i7 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.setModeValue(1, "work_mode");
                dialog.dismiss();
                return;
            case 7:
                int i8 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.setModeValue(2, "work_mode");
                dialog.dismiss();
                return;
            case 8:
                int i9 = ActivityDeviceThermostatKP1C4.TAG;
                // Fan mode 0 to 3 belongs to the auto, one, two and three buttons of the fan
                // sheet.
                thermostat.setModeValue(0, "fan_mode");
                dialog.dismiss();
                return;
            case 9:
                int i10 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.setModeValue(1, "fan_mode");
                dialog.dismiss();
                return;
            case 10:
                int i11 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.setModeValue(2, "fan_mode");
                dialog.dismiss();
                return;
            default:
                int i12 = ActivityDeviceThermostatKP1C4.TAG;
                thermostat.setModeValue(3, "fan_mode");
                dialog.dismiss();
                return;
        }
    }
}
