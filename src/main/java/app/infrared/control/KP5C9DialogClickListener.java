/*
 * Handles the choices in a KP5C9 bottom-sheet menu, each listener tied to an int action and to the
 * sheet it must close. Each branch calls into the shared activity (commands, sensor history, menu
 * handling, other screens) and dismisses the sheet. The clear-statistics branch dismisses first
 * and asks for confirmation in an alert before anything is cleared.
 */
package app.infrared.control;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import account.ui.DialogClickListener;

import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;
import app.json.DeviceUtils;
import app.util.JsonUtil;

import com.fenmedex.app.device.ActivityDeviceEnergyDataStatistics;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import com.fenmedex.neutral.R;

public final class KP5C9DialogClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 4 select a menu entry; any other code sends the delayed-shutdown value.
     */
    private final int action;
    private final ActivityDeviceInfraredACKP5C9ControlType activity;
    private final TransparentBottomSheetDialog dialog;

    public KP5C9DialogClickListener(ActivityDeviceInfraredACKP5C9ControlType activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default:
                final ActivityDeviceInfraredACKP5C9ControlType activity = this.activity;
                // Reads delayShutdown at the moment of the tap, so the value the picker stored
                // last is the one sent.
                activity.sendCommand(JsonUtil.newObjectNode().put("relay_delay_shutdown", activity.delayShutdown));
                this.dialog.dismiss();
                return;
            case 4:
                final ActivityDeviceInfraredACKP5C9ControlType activity2 = this.activity;
                // Closing the sheet first keeps it from staying open behind the confirmation
                // alert.
                this.dialog.dismiss();
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity2);
                alertDialogBuilder.setTitle(R.string.common_title_notice);
                alertDialogBuilder.setMessage(R.string.text_clear_statistics_data_message);
                // The alert cannot be cancelled, so it closes only through its two buttons; only
                // the positive button has a listener that acts.
                alertDialogBuilder.setCancelable(false);
                // android.R.string.cancel
                alertDialogBuilder.setNegativeButton(17039360, null);
                // android.R.string.ok
                alertDialogBuilder.setPositiveButton(17039370, new DialogClickListener(activity2, 14));
                alertDialogBuilder.show();
                return;
            case 3:
                final ActivityDeviceInfraredACKP5C9ControlType activity3 = this.activity;
                final Intent intent = new Intent();
                intent.setClass(activity3, ActivityDeviceInfraredParamSetting.class);
                // Passes the device type, the bg_cfg node from status, and led_off only when
                // status has that key, so a status without led_off produces an intent with no
                // led_off extra.
                intent.putExtra("type", activity3.device.type);
                CommonUtils.putNodeExtra(activity3.status, "bg_cfg", intent, "bg_cfg");
                if (activity3.status.has("led_off")) {
                    DeviceUtils.putBooleanExtra(activity3.status, "led_off", true, intent, "led_off");
                }
                // Request code 161 marks this launch when its result comes back to the activity.
                activity3.startActivityForResult(intent, 161);
                this.dialog.dismiss();
                return;
            case 2:
                final ActivityDeviceInfraredACKP5C9ControlType activity4 = this.activity;
                final Intent intent2 = new Intent();
                intent2.setClass(activity4, ActivityDeviceEnergyDataStatistics.class);
                intent2.putExtra("device", activity4.device);
                activity4.startActivity(intent2);
                this.dialog.dismiss();
                return;
            case 1:
                final ActivityDeviceInfraredACKP5C9ControlType activity5 = this.activity;
                // Passes null instead of a sensor key.
                activity5.showSensorHistory((String)null);
                this.dialog.dismiss();
                return;
            case 0:
                final ActivityDeviceInfraredACKP5C9ControlType activity6 = this.activity;
                activity6.handleMenuOption();
                this.dialog.dismiss();
                return;
        }
    }
}
