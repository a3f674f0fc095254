/*
 * Handles taps in the full thermostat screen's bottom-sheet menu, choosing the behaviour from a
 * fixed action index. Navigation actions close the sheet and open device settings, the high-order
 * mode screen or the timer screen. The key-lock action opens a radio-button dialog. The other
 * actions send a single fan_set, mode or fan_angle value through the activity's sendLocal and
 * close the sheet. Indexes above 14, and negative ones, fall to the default branch and send
 * fan_angle 2.
 */
package app.thermostat.listener;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import layouts.ActivityDeviceSensorKP7C3Binding;
import app.dialog.TransparentBottomSheetDialog;
import control.RadioCheckedListener;
import app.util.JsonUtil;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.neutral.R;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP1C1900 activity;
    /**
     * Every branch dismisses this sheet, some before and some after the command is sent.
     */
    public final TransparentBottomSheetDialog dialog;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP1C1900 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        AppCompatDialog dialogShell = this.dialog;
        ActivityDeviceThermostatKP1C1900 activity = this.activity;
        switch (i) {
            case 0:
                int i16 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                // getClass() only makes a null activity fail here; its result is unused.
                activity.getClass();
                dialogShell.dismiss();
                activity.openDeviceSettings();
                return;
            case 1:
                int i23 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                Intent intent34 = new Intent();
                intent34.setClass(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent34.putExtra("device", activity.device);
                // The high-order mode screen gets the device and a fixed 5 to 35 temperature
                // range, the same range the timer screen receives.
                intent34.putExtra("temp_min", 5);
                intent34.putExtra("temp_max", 35);
                activity.startActivity(intent34);
                return;
            case 2:
                int i35 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                Intent intent6 = new Intent();
                intent6.setClass(activity, ActivityDeviceTimerV2.class);
                intent6.putExtra("device", activity.device);
                intent6.putExtra("temp_min", 5);
                intent6.putExtra("temp_max", 35);
                activity.startActivity(intent6);
                return;
            case 3:
                int i43 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                // Builds a lock picker from the KP7C3 sensor binding. The status field
                // is_key_lock, treated as false when absent, decides which radio starts checked.
                ActivityDeviceSensorKP7C3Binding binding = ActivityDeviceSensorKP7C3Binding.inflate(LayoutInflater.from(activity));
                if (activity.status.path("is_key_lock").asBoolean(false)) {
                    binding.radioButtonLocked.setChecked(true);
                } else {
                    binding.radioButtonUnlocked.setChecked(true);
                }
                LinearLayout root = (LinearLayout) binding.getRoot();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setView(root);
                // Cancel has a null listener, so it only closes the dialog.
                builder.setNegativeButton(R.string.text_cancel, null);
                AlertDialog alertDialog = builder.create();
                // The checked-change listener is attached only after the starting radio is set, so
                // that preselection does not fire it; it receives the built AlertDialog and action
                // 3.
                binding.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(activity, alertDialog, 3));
                alertDialog.show();
                return;
            case 4:
                int i53 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                // Actions 4 to 7 send fan_set 3, 0, 1, 2 in that order and then close the sheet.
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 3));
                dialogShell.dismiss();
                return;
            case 5:
                int i63 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 0));
                dialogShell.dismiss();
                return;
            case 6:
                int i73 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 1));
                dialogShell.dismiss();
                return;
            case 7:
                int i83 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_set", 2));
                dialogShell.dismiss();
                return;
            case 8:
                int i9 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                // Actions 8 to 11 close the sheet first and then send mode 0 to 3 in order; action
                // 8 sends mode 0.
                dialogShell.dismiss();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 0));
                return;
            case 9:
                int i10 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 1));
                return;
            case 10:
                int i11 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 2));
                return;
            case 11:
                int i12 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                dialogShell.dismiss();
                activity.sendLocal(JsonUtil.newObjectNode().put("mode", 3));
                return;
            case 12:
                int i13 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                // Actions 12 to 14 send fan_angle 3, 0, 1, and default sends 2, each closing the
                // sheet afterwards.
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 3));
                dialogShell.dismiss();
                return;
            case 13:
                int i14 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 0));
                dialogShell.dismiss();
                return;
            case 14:
                int i15 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 1));
                dialogShell.dismiss();
                return;
            default:
                int i17 = ActivityDeviceThermostatKP1C1900.DEFAULT_INDEX;
                activity.getClass();
                activity.sendLocal(JsonUtil.newObjectNode().put("fan_angle", 2));
                dialogShell.dismiss();
                return;
        }
    }
}
