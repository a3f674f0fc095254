/*
 * Handles taps on the KP1C6 thermostat screen's main controls, with kind choosing the action: 0
 * toggles power, 1 toggles the key lock, 2 opens the mode sheet, 3 starts smart configuration, and
 * any other value opens the message screen. Kinds 0 to 3 first read sys_lock from the activity's
 * status JSON and stop with a toast when it is 7, or, for kinds 1 to 3, when it is 3. Commands go
 * out through activity.sendCommand. The button selected states read here are set from device state
 * by KP1C6Handler kinds 0 and 15.
 */
package velvitia;

import app.binding.ThermostatSetModeBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;
import app.dialog.TransparentBottomSheetDialog;
import app.device.ViewUtils;
import app.util.JsonUtil;

public final class ControlClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 3 fall through to the message screen.
     */
    public final int kind;

    public final ActivityDeviceThermostatKP1C6 activity;

    public ControlClickListener(ActivityDeviceThermostatKP1C6 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityDeviceThermostatKP1C6 activity = this.activity;

        switch (this.kind) {
            case 0:
                // This runs before the lock check, so a tap that the lock then rejects still
                // passes through disableClick.
                ViewUtils.disableClick((ImageButton) activity.binding.buttonPower);
                // A missing sys_lock reads as 0, which allows the action. Power is refused only
                // for 7, not for 3.
                int lockState = activity.status.path("sys_lock").asInt(0);
                if (lockState == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }

                // The selected state is negated twice, so the sent k_close equals the button's
                // current selected flag: a selected button gives k_close true.
                boolean k_close = !((ImageButton) activity.binding.buttonPower).isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("k_close", !k_close));
                return;
            case 1:
                ViewUtils.disableClick((ImageButton) activity.binding.buttonLock);
                int deviceLock = activity.status.path("sys_lock").asInt(0);
                if (deviceLock == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                if (deviceLock == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    return;
                }

                // Sends the opposite of the shown lock state. The button is reselected when new
                // status reaches KP1C6Handler kind 15, not here.
                boolean is_key_lock = ((ImageButton) activity.binding.buttonLock).isSelected();
                activity.sendCommand(JsonUtil.newObjectNode().put("is_key_lock", !is_key_lock));
                return;
            case 2:
                int deviceLock2 = activity.status.path("sys_lock").asInt(0);
                if (deviceLock2 == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                if (deviceLock2 == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    return;
                }

                // A fresh sheet is built on every tap. Each of its three buttons gets a
                // ModeDialogClickListener that sends a mode and dismisses this dialog.
                ThermostatSetModeBinding binding = ThermostatSetModeBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.rootView);
                dialog.makeSheetTransparent();
                dialog.show();

                // Kinds 2, 3 and 4 map to mode 0, 1 and 2 in ModeDialogClickListener.
                ModeDialogClickListener l2 = new ModeDialogClickListener(activity, dialog, 2);
                binding.buttonConstant.setOnClickListener(l2);

                ModeDialogClickListener l3 = new ModeDialogClickListener(activity, dialog, 3);
                binding.buttonSmart.setOnClickListener(l3);

                ModeDialogClickListener l4 = new ModeDialogClickListener(activity, dialog, 4);
                binding.buttonHoliday.setOnClickListener(l4);
                return;
            case 3:
                int lockState2 = activity.status.path("sys_lock").asInt(0);
                if (lockState2 == 7) {
                    ToastHelper.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                if (lockState2 == 3) {
                    ToastHelper.show(activity, activity.getString(R.string.text_fuction_locked_only_switch));
                    return;
                }

                activity.startSmartConfig();
                return;
        }

        // Reached only for kinds other than 0 to 3; the device object travels as the "device"
        // extra.
        Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
        intent.putExtra("device", activity.device);
        activity.startActivity(intent);
    }
}
