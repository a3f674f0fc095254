/*
 * Handles taps on the KD5P7010 thermostat screen, with the constructor's action number choosing
 * one of five behaviours in onClick. Actions 0 to 3 first read sys_lock from the activity's status
 * JSON. They then either show a lock toast or act: send a JSON command through
 * activity.sendCommand, open the mode bottom sheet, or open smart configuration. Any other action
 * opens the message screen. The mode sheet wires its buttons to ThermostatDialogListener, which
 * sends the chosen mode and closes the sheet.
 */
package ui.kd5p7010.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import app.binding.ThermostatSetModeBinding;
import app.device.ViewUtils;
import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.neutral.R;

/** Click handlers of the KD5P7010 thermostat screen, chosen by action. */
public final class ThermostatButtonListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the close switch, 1 the key lock, 2 the mode sheet, 3
     * smart config, and anything else the message screen.
     */
    public final int action;
    public final ActivityDeviceThermostatKD5P7010 activity;

    public ThermostatButtonListener(ActivityDeviceThermostatKD5P7010 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // This runs before the lock check, so the close button goes through
                // ViewUtils.disableClick even when the locked toast returns early.
                ViewUtils.disableClick((ImageButton) activity.b.buttonClose);
                // sys_lock 7 locks every function, 3 leaves only the power switch usable
                if (activity.status.path("sys_lock").asInt(0) == 7) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                var closeOn = !((ImageButton) activity.b.buttonClose).isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !closeOn));
                return;
            case 1:
                ViewUtils.disableClick((ImageButton) activity.b.buttonKeyLock);

                // A missing sys_lock reads as 0 through asInt(0), so a status without the field
                // takes the unlocked path. Unlike action 0, value 3 is rejected here as well.
                int sysLock = activity.status.path("sys_lock").asInt(0);
                if (sysLock == 7) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                } else if (sysLock == 3) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    boolean isKeyLock = ((ImageButton) activity.b.buttonKeyLock).isSelected();
                    // The command carries the opposite of the button's selected state; for
                    // example, a selected button sends is_key_lock false.
                    activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !isKeyLock));
                }
                return;
            case 2:
                int sysLockTmp1 = activity.status.path("sys_lock").asInt(0);
                if (sysLockTmp1 == 7) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                } else if (sysLockTmp1 == 3) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    ThermostatSetModeBinding modeBinding = ThermostatSetModeBinding.inflate(LayoutInflater.from(activity));
                    TransparentBottomSheetDialog bottomSheet = new TransparentBottomSheetDialog(activity);
                    bottomSheet.setContentView(modeBinding.getRoot());
                    bottomSheet.makeSheetTransparent();
                    bottomSheet.show();

                    // In ThermostatDialogListener, actions 3, 4 and 5 send mode 0, 1 and 2. Each
                    // listener gets the sheet so it can dismiss it after sending.
                    modeBinding.buttonConstant.setOnClickListener(new ThermostatDialogListener(activity, bottomSheet, 3));
                    modeBinding.buttonSmart.setOnClickListener(new ThermostatDialogListener(activity, bottomSheet, 4));
                    modeBinding.buttonHoliday.setOnClickListener(new ThermostatDialogListener(activity, bottomSheet, 5));
                }
                return;
            case 3:
                int sysLockTmp2 = activity.status.path("sys_lock").asInt(0);
                if (sysLockTmp2 == 7) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_function_locked));
                } else if (sysLockTmp2 == 3) {
                    ToastHelper.showToast(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                } else {
                    activity.openSmartConfig();
                }
                return;
            default:
                // This branch is reached by any action other than 0 to 3, including negative ones,
                // and it does no lock check.
                var intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
        }
    }


}
