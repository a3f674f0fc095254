/*
 * Handles the items of a bottom-sheet menu on the KD5P601 screen. The type picks the item, each
 * item opens a device screen or the device info, and every branch then dismisses the dialog.
 * Several screens receive only the device in the "device" extra. The argument item instead copies
 * parts of activity.status into extras and starts through activity.resultLauncher, so its result
 * returns to the activity.
 */
package app.device.electricityprice;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

public final class KD5P601MenuClickListener implements View.OnClickListener {

    public final int type;
    public final KD5P601Activity activity;
    /**
     * Each branch dismisses this dialog after starting its screen, so the sheet closes whichever
     * item was tapped.
     */
    public final TransparentBottomSheetDialog dialog;

    public KD5P601MenuClickListener(
            KD5P601Activity activity, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.type = i;
        this.activity = activity;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        TransparentBottomSheetDialog transparentBottomSheetDialog = this.dialog;
        KD5P601Activity activity = this.activity;
        switch (i) {
            case 0:
                activity.openDeviceInfo();
                transparentBottomSheetDialog.dismiss();
                break;
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceElectricityPriceSet.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                transparentBottomSheetDialog.dismiss();
                break;
            case 2:
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent2.putExtra("device", activity.device);
                // Statistics is the only item that passes support_temp, and it is set to true.
                intent2.putExtra("support_temp", true);
                activity.startActivity(intent2);
                transparentBottomSheetDialog.dismiss();
                break;
            case 3:
                Intent intent3 = new Intent();
                intent3.setClass(activity, ActivityDeviceThermostatKD5P601TimeList.class);
                // The time list receives bg_cfg[1] of the status as tempLimit, or 85 when the
                // status lacks that entry.
                intent3.putExtra(
                        "tempLimit", activity.status.path("bg_cfg").path(1).asInt(85));
                intent3.putExtra("device", activity.device);
                activity.startActivity(intent3);
                transparentBottomSheetDialog.dismiss();
                break;
            case 4:
                // t_f_show is read as false when the status lacks it.
                boolean showFahrenheit = activity.status.path("t_f_show").asBoolean(false);
                Intent intent4 = new Intent();
                intent4.setClass(activity, ActivityDeviceThermostatKD5P601Argument.class);
                // The whole bg_cfg node goes out as "args", the same extra name the result
                // callback in KD5P601Callbacks reads back.
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent4, "args");
                intent4.putExtra("t_f_show", showFahrenheit);
                // hum_time is passed as 0 when the status lacks it.
                DeviceUtils.putIntExtraDefault(activity.status, "hum_time", 0, intent4, "hum_time");
                intent4.putExtra("type", activity.device.type);
                // hideFloorShowSet is true only when heatState is 3.
                intent4.putExtra(
                        "hideFloorShowSet",
                        ((Integer) activity.heatState.getValue()).intValue() == 3);
                // Launched through resultLauncher rather than startActivity, so whatever the
                // screen returns is delivered to that launcher's callback.
                activity.resultLauncher.launch(intent4);
                transparentBottomSheetDialog.dismiss();
                break;
            case 5:
                Intent intent5 = new Intent();
                intent5.setClass(activity, ActivityDevicePeakValleySwitch.class);
                intent5.putExtra("device", activity.device);
                // has_power_data is passed as false.
                intent5.putExtra("has_power_data", false);
                activity.startActivity(intent5);
                transparentBottomSheetDialog.dismiss();
                break;
            default:
                Intent intent6 = new Intent();
                intent6.setClass(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent6.putExtra("device", activity.device);
                activity.startActivity(intent6);
                transparentBottomSheetDialog.dismiss();
                break;
        }
    }
}
