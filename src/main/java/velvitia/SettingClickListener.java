/*
 * Handles taps in a settings sheet of the KP1C6 screen: kind 0 opens holiday configuration, kind 1
 * starts smart configuration, and any other kind opens the argument settings screen. Each path
 * first checks lockState, which is fixed at construction rather than reread from status, so a lock
 * change after the sheet opens is not seen here. Launches go through the activity's result
 * launchers. The sheet is dismissed only after an action runs; a blocked tap leaves it open.
 */
package velvitia;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.neutral.R;

import app.json.DeviceUtils;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

public final class SettingClickListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKP1C6 activity;

    /**
     * Snapshot of sys_lock: 7 and 3 block every action, and 2 blocks only the argument screen.
     */
    public final int lockState;

    public final TransparentBottomSheetDialog dialog;

    public SettingClickListener(ActivityDeviceThermostatKP1C6 activity, int lockState, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.lockState = lockState;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        ActivityDeviceThermostatKP1C6 activity = this.activity;
        int lockState = this.lockState;
        AppCompatDialog dialog = this.dialog;

        switch (this.kind) {
            case 0:
                // Unlike ControlClickListener, lock 3 shows the fully-locked text here.
                if (lockState == 7 || lockState == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6HolidayConfig.class);

                DeviceUtils.putIntExtra(activity.status, "xj_hours", intent, "time");
                DeviceUtils.putIntExtra(activity.status, "xj_temp_set", intent, "temp");

                // Holiday config is launched through smartConfigLauncher, so its result reaches
                // whatever callback that launcher was registered with.
                activity.smartConfigLauncher.launch(intent);
                dialog.dismiss();
                return;
            case 1:
                if (lockState == 7 || lockState == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }

                activity.startSmartConfig();
                dialog.dismiss();
                return;
        }

        // Lock state 2 also blocks this path.
        if (lockState == 7 || lockState == 3 || lockState == 2) {
            ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
            return;
        }

        JsonNode backlight = activity.status.path("bg_cfg");
        boolean showFahrenheit = activity.status.path("t_f_show").asBoolean(false);
        int devType = activity.status.path("devtype").asInt(0);

        Intent intent = new Intent();
        intent.setClass(activity, ActivityDeviceThermostatKP1C6Argument.class);
        // bg_cfg travels as JSON text. When status lacks it, an empty JSON array "[]" is sent
        // instead.
        intent.putExtra("args", backlight.isMissingNode() ? JsonUtil.newArrayNode().toString() : backlight.toString());
        intent.putExtra("t_f_show", showFahrenheit);
        intent.putExtra("type", activity.device.type);
        // Both hide flags come from the same devtype test, so devtype 3 hides both. Any other
        // type, including a missing one read as 0, hides neither.
        intent.putExtra("hideFloorShowSet", (devType == 3));
        intent.putExtra("hideProtectTemp", (devType == 3));

        activity.settingLauncher.launch(intent);
        dialog.dismiss();
    }
}
