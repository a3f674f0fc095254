/*
 * Handles one item of a bottom-sheet menu for the KD5P602 activity, with the action fixed at
 * construction. Actions 0 to 8 either open device info or start another screen, handing over the
 * activity's device and, for some screens, values taken from the latest status. Actions 9 to 12
 * and the default send a single {"mode": n} command, with n from 0 to 4. Every branch dismisses
 * the owning dialog once its work has been issued. ThermostatButtonListener uses the mode actions
 * 9 to 13 for its mode sheet.
 */
package app.device.listeners;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.ui.CommonUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceElectricityPriceSet;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDevicePeakValleySwitch;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.neutral.R;

import java.io.Serializable;

/**
 * Each instance is bound to one dialog. It is meant to be set as the click listener of a view
 * inside that dialog.
 */
public final class MenuItemClickListener implements View.OnClickListener {

    public final int action;
    public final KD5P602Activity activity;
    public final TransparentBottomSheetDialog dialog;

    public MenuItemClickListener(KD5P602Activity activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any action outside 0 to 12 falls to the default branch. This includes the 13 given to
        // the comfortable button, so it sends mode 4.
        switch (action) {
            case 0 -> {
                activity.openDeviceInfo();
                dialog.dismiss();
            }
            case 1 -> {
                Intent intent = new Intent(activity, ActivityDeviceElectricityPriceSet.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 2 -> {
                Intent intent = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("support_temp", true);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 3 -> {
                Intent intent = new Intent();
                // setClass on an empty Intent gives the same explicit target as the two-argument
                // constructor used by the other branches.
                intent.setClass(activity, ActivityDeviceEnergyDataStatistics.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 4 -> {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601TimeList.class);
                // tempLimit is the second element of the status bg_cfg array. It is 85 when that
                // element is missing or has no integer value.
                intent.putExtra("tempLimit", activity.status.path("bg_cfg").path(1).asInt(85));
                intent.putExtra("device", activity.device);
                // The title is passed as a string resource id, an int, and not as resolved text.
                intent.putExtra("title", R.string.smart_config);
                intent.putExtra("is_show_smart_title", true);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 5 -> {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 6 -> {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601Argument.class);
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", intent, "args");
                // The cast to Serializable selects that putExtra overload for the untyped
                // observable value. The same applies to has_power_data below.
                intent.putExtra("t_f_show", (Serializable) activity.deviceType.getValue());
                DeviceUtils.putIntExtraDefault(activity.status, "hum_time", 0, intent, "hum_time");
                intent.putExtra("type", activity.device.type);
                // hideFloorShowSet is true only when the floorTemp value equals 3. Unboxing
                // requires that value to be non-null.
                intent.putExtra("hideFloorShowSet", (Integer) activity.floorTemp.getValue() == 3);
                // The tempOUT, tempJN and tempSS extras come from the status fields of the same
                // name, each defaulting to 0.
                DeviceUtils.putIntExtraDefault(activity.status, "tempOUT", 0, intent, "tempOUT");
                DeviceUtils.putIntExtraDefault(activity.status, "tempJN", 0, intent, "tempJN");
                DeviceUtils.putIntExtraDefault(activity.status, "tempSS", 0, intent, "tempSS");
                // This screen is started through the activity's result launcher rather than
                // startActivity. Its returned result therefore goes to the callback the activity
                // registered for that launcher.
                activity.launcher.launch(intent);
                dialog.dismiss();
            }
            case 7 -> {
                Intent intent = new Intent(activity, ActivityDevicePeakValleySwitch.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("has_power_data", (Serializable) activity.tempValue.getValue());
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 8 -> {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
            }
            case 9 -> {
                // 手动
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                dialog.dismiss();
            }
            case 10 -> {
                // 智能
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                dialog.dismiss();
            }
            case 11 -> {
                // 外出
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                dialog.dismiss();
            }
            case 12 -> {
                // 节能
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 3));
                dialog.dismiss();
            }
            default -> {
                // 舒适
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 4));
                dialog.dismiss();
            }
        }
    }
}
