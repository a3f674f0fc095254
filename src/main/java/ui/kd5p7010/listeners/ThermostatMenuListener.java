/*
 * Handles the menu entries of the KD5P7010 screen: holiday configuration, smart configuration and
 * the parameter screen. Each entry first checks index, the sys_lock value passed in by the caller,
 * and shows a lock toast if the entry is blocked. Otherwise it builds an intent from the
 * activity's status JSON where needed, starts it through the activity, and dismisses the menu
 * dialog. When a toast is shown, the dialog stays open.
 */
package ui.kd5p7010.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;
import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010Param;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.neutral.R;

/** Menu entries of the KD5P7010 screen; index carries the device's sys_lock value. */
public final class ThermostatMenuListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKD5P7010 activity;
    public final int index;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatMenuListener(ActivityDeviceThermostatKD5P7010 activity, int index, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Lock values 7 and 3 both block this entry, and returning here skips the dismiss.
                if (index == 7 || index == 3) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                Intent holidayIntent = new Intent();
                holidayIntent.setClass(activity, ActivityDeviceThermostatKP1C6HolidayConfig.class);
                // The status fields xj_hours and xj_temp_set are passed to DeviceUtils.putIntExtra
                // with the extra names time and temp.
                DeviceUtils.putIntExtra(activity.status, "xj_hours", holidayIntent, "time");
                DeviceUtils.putIntExtra(activity.status, "xj_temp_set", holidayIntent, "temp");
                activity.firstLauncher.launch(holidayIntent);
                dialog.dismiss();
                return;
            case 1:
                if (index == 7 || index == 3) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                activity.openSmartConfig();
                dialog.dismiss();
                return;
            default:
                // The parameter screen is also blocked at lock value 2, which the holiday and
                // smart entries allow.
                if (index == 7 || index == 3 || index == 2) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                var bgCfg = activity.status.path("bg_cfg");
                // Missing fields fall back to the given defaults: t_f_show to false and devtype to
                // 0, so neither setting is hidden.
                var tfShow = activity.status.path("t_f_show").asBoolean(false);
                var devType = activity.status.path("devtype").asInt(0);
                Intent paramIntent = new Intent();
                paramIntent.setClass(activity, ActivityDeviceThermostatKD5P7010Param.class);
                // A missing bg_cfg is sent as an empty JSON array, "[]", so the args extra is JSON
                // text in both cases.
                paramIntent.putExtra("args", bgCfg.isMissingNode() ? JsonUtil.newArrayNode().toString() : bgCfg.toString());
                paramIntent.putExtra("t_f_show", tfShow);
                paramIntent.putExtra("type", activity.device.type);
                // device type 3 has neither the floor display setting nor the protect temperature
                paramIntent.putExtra("hideFloorShowSet", devType == 3);
                paramIntent.putExtra("hideProtectTemp", devType == 3);
                activity.secondLauncher.launch(paramIntent);
                dialog.dismiss();
        }
    }


}
