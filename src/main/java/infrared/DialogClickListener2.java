/*
 * Handles buttons inside a bottom-sheet dialog on the KP5C1 control screen, each action doing its
 * step and dismissing the dialog. Actions 0 to 4 open device info, parameter settings, statistics
 * or energy statistics, or a confirmation for clearing statistics. Any other code sends
 * activity.updateTime as "relay_delay_shutdown". ControlClickListener passes code 5 for that path
 * from its delay picker's OK button.
 */
package infrared;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.neutral.R;

import account.ui.DialogClickListener;
import app.ui.CommonUtils;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;

public final class DialogClickListener2 implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceInfraredACKP5C1ControlType activity;
    public final TransparentBottomSheetDialog dialog;

    public DialogClickListener2(ActivityDeviceInfraredACKP5C1ControlType activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View p1) {
        switch (action) {
            case 0:
                activity.openDeviceInfo();
                dialog.dismiss();
                break;
            case 1:


                Intent IntentInfraredParamSetting = new Intent();
                IntentInfraredParamSetting.setClass(activity, ActivityDeviceInfraredParamSetting.class);
                IntentInfraredParamSetting.putExtra("type", activity.device.type);
                // The settings screen receives the device type and the cached "bg_cfg" node.
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", IntentInfraredParamSetting, "bg_cfg");
                // A status without "led_off" adds no led_off extra at all.
                if (activity.status.has("led_off")) {
                    DeviceUtils.putBooleanExtra(activity.status, "led_off", true, IntentInfraredParamSetting, "led_off");
                }
                // Started with request code 161, so the activity's result handling has to match
                // that code to receive what the settings screen returns.
                activity.startActivityForResult(IntentInfraredParamSetting, 161);
                dialog.dismiss();
                break;
            case 2:

                activity.openStatistics(null);
                dialog.dismiss();
                break;
            case 3:

                Intent IntentAcKP5C1StatisticsLaunch = new Intent();
                IntentAcKP5C1StatisticsLaunch.setClass(activity, ActivityDeviceEnergyDataStatistics.class);
                IntentAcKP5C1StatisticsLaunch.putExtra("device", activity.device);
                activity.startActivity(IntentAcKP5C1StatisticsLaunch);
                dialog.dismiss();
                break;
            case 4:


                // The sheet closes before the alert opens. The alert cannot be cancelled by
                // tapping outside it: Cancel only closes it, and OK goes to DialogClickListener
                // with code 13.
                dialog.dismiss();
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.common_title_notice)

                        .setMessage(R.string.text_clear_statistics_data_message)
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogClickListener(activity, 13))
                        .show();
                break;

            default:

                // Read when the button is clicked, so the value the picker last left in updateTime
                // is sent. If the picker was never scrolled, that value is 0.
                final long updateTime = activity.updateTime;

                ObjectNode relay_delay_shutdown = JsonUtil.newObjectNode().put("relay_delay_shutdown", updateTime);

                activity.sendControl(relay_delay_shutdown);

                dialog.dismiss();
                break;
        }
    }
}
