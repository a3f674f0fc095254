/*
 * Routes taps from the K01C0500 device screen's bottom-sheet menus, with the constructor's kind
 * number choosing one action in onClick. Kinds 1 to 4 open another screen and pass it values read
 * from the activity's shared status JSON and its device. Kinds 0 and 5 to 7 run an activity method
 * or send a command. Every branch dismisses the dialog it was given, so each instance belongs to
 * one sheet.
 */
package app.melnonor.handler;

import android.content.Intent;
import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;

import java.io.Serializable;

public final class MelnoNorK01ClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick. Any value outside 0 to 6 falls through to the delay-shutdown
     * branch.
     */
    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;
    public final TransparentBottomSheetDialog dialog;

    public MelnoNorK01ClickListener(ActivityDeviceMelnoNorSystemK01C0500 activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                this.activity.performMenuAction();
                this.dialog.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent(this.activity, ActivityDeviceMelnoNorSystemK01C0500ParamSet.class);

                // Both extras are read from the current status with defaults of false and 0, so
                // the parameter screen opens with the device's present settings.
                DeviceUtils.putBooleanExtra(activity.status, "bk_light_off", false, intent, "bk_light_off");
                DeviceUtils.putIntExtraDefault(activity.status, "main_data", 0, intent, "main_data");
                intent.putExtra("keys", (Serializable) activity.keys.getValue());
                intent.putExtra("device", this.activity.device);
                // Request code 178 marks the parameter screen's result when it returns to the
                // activity. The sensor branch below uses 177.
                activity.startActivityForResult(intent, 178);

                this.dialog.dismiss();
                break;
            }
            case 2: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemK01C0500Sensor.class);
                // asText("") sends an empty serial when status has no sensor_sn field, rather than
                // failing.
                intent.putExtra("sensor_sn", activity.status.path("sensor_sn").asText(""));
                intent.putExtra("device", activity.device);
                activity.startActivityForResult(intent, 177);

                this.dialog.dismiss();
                break;
            }
            case 3: {
                Intent intent = new Intent(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", this.activity.device);
                activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 4: {
                // Filter run times are reported in seconds and passed on in hours
                Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemStrainer.class);
                // For example, a LW_time_L of 5400 seconds becomes 5400 / 60 / 60 = 1.5f hours. A
                // missing field reads as 0 and gives 0f.
                intent.putExtra("LW_time_L", activity.status.path("LW_time_L").asLong(0) * 1f / 60f / 60f);
                intent.putExtra("LW_time_M", activity.status.path("LW_time_M").asLong(0) * 1f / 60f / 60f);
                intent.putExtra("LW_time_H", activity.status.path("LW_time_H").asLong(0) * 1f / 60f / 60f);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 5: {
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                this.dialog.dismiss();
                break;
            }
            case 6: {
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                this.dialog.dismiss();
                break;
            }
            // Kind 7 is the OK button of the delay-shutdown picker. It sends whatever hour count
            // the activity holds in delayShutdown when OK is pressed.
            case 7:
            default: {
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", activity.delayShutdown));
                this.dialog.dismiss();
                break;
            }
        }

    }
}
