/*
 * Dispatches clicks from the thermostat's menus and pickers by a fixed index. Some indices open
 * another screen, passing the device and values copied from the activity's status JSON. One index
 * builds a delay picker sheet, and the rest send a single setting through the activity. Every
 * branch ends by dismissing the dialog passed in, the sheet that holds the clicked view. Indices 5
 * and 6 work as a pair: 5 resets the activity's lastUpdateTime and shows the picker, and 6, wired
 * to the picker's confirm button, sends that field.
 */
package app.device.thermostat;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

import java.io.Serializable;

import app.binding.NumberPickerDialogBinding;
import app.device.mapping.TimerPickerChangeListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.listeners.DelayFormatter;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;
import ui.dialog.DialogDismissListener;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    public final TransparentBottomSheetDialog dialog;
    public final KP01C1501Activity activity;
    /**
     * Indices above 14 all take the default branch, which sets work_mode 4.
     */
    public final int caseIndex;

    public ThermostatMenuClickListener(KP01C1501Activity activity, TransparentBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseIndex) {
            case 0:
                // Index 0 leaves all the work to the activity before closing the menu.
                activity.onFirstMenuItemClick();
                dialog.dismiss();
                return;
            case 1:
                Intent statisticsIntent = new Intent();
                statisticsIntent.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                // The statistics screen gets the device plus a flag saying temperature data is
                // supported.
                statisticsIntent.putExtra("device", activity.device);
                statisticsIntent.putExtra("support_temp", true);
                activity.startActivity(statisticsIntent);
                dialog.dismiss();
                return;
            case 2:
                Intent paramIntent = new Intent(activity, KP01C1510ParamSettingActivity.class);
                // Each CommonUtils call here pairs a status key with an extra name given as the
                // last argument; for example, sleep_cl_t is passed on under the name sleep_timer.
                CommonUtils.putNodeExtra(activity.status, "bg_cfg", paramIntent, "bg_cfg");
                CommonUtils.putIntExtra(activity.status, "bl_on", 0, paramIntent, "bl_on");
                CommonUtils.putIntExtra(activity.status, "bl_off", 0, paramIntent, "bl_off");
                CommonUtils.putIntExtra(activity.status, "sleep_cl_t", 0, paramIntent, "sleep_timer");
                CommonUtils.putBooleanExtra(activity.status, "temp_always_show", false, paramIntent, "temp_always_show");
                paramIntent.putExtra("device", activity.device);
                paramIntent.putExtra("timezone_support_minute", true);
                if (activity.status.has("temp_always_show")) {
                    CommonUtils.putBooleanExtra(activity.status, "temp_always_show", false, paramIntent, "temp_always_show");
                }
                // When both zone delays exist, they go out as two separate extras and the single
                // fan_delay_shutdown extra is skipped. Otherwise only fan_delay_shutdown is
                // copied.
                if (activity.status.has("zl_fan_delay_shutdown") && activity.status.has("zr_fan_delay_shutdown")) {
                    int leftDelay = activity.status.path("zl_fan_delay_shutdown").asInt();
                    int rightDelay = activity.status.path("zr_fan_delay_shutdown").asInt();
                    paramIntent.putExtra("zl_fan_delay_shutdown", leftDelay);
                    paramIntent.putExtra("zr_fan_delay_shutdown", rightDelay);
                } else {
                    CommonUtils.putIntExtra(activity.status, "fan_delay_shutdown", 0, paramIntent, "fan_delay_shutdown");
                }
                // These four fields are copied only when the status contains them.
                if (activity.status.has("adj_f")) {
                    CommonUtils.putIntExtra(activity.status, "adj_f", 0, paramIntent, "adj_f");
                }
                if (activity.status.has("tolr_f")) {
                    CommonUtils.putIntExtra(activity.status, "tolr_f", 0, paramIntent, "tolr_f");
                }
                if (activity.status.has("temp_set_f")) {
                    CommonUtils.putIntExtra(activity.status, "temp_set_f", 0, paramIntent, "temp_set_f");
                }
                if (activity.status.has("temp_set_min")) {
                    CommonUtils.putIntExtra(activity.status, "temp_set_min", 0, paramIntent, "temp_set_min");
                }
                // The screen is started through the activity's result launcher, so any result
                // comes back to the callback registered with that launcher.
                activity.paramSettingLauncher.launch(paramIntent);
                dialog.dismiss();
                return;
            case 3:
                Intent highOrderIntent = new Intent(activity, ActivityDeviceThermostatHighOrderMode.class);
                highOrderIntent.putExtra("device", activity.device);
                // The lower bound is whatever minTemperature currently holds, cast to
                // Serializable; the upper bound is fixed at 35.
                highOrderIntent.putExtra("temp_min", (Serializable) activity.minTemperature.getValue());
                highOrderIntent.putExtra("temp_max", 35);
                activity.startActivity(highOrderIntent);
                dialog.dismiss();
                return;
            case 4:
                Intent timerIntent = new Intent();
                timerIntent.setClass(activity, ActivityDeviceTimerV2.class);
                timerIntent.putExtra("device", activity.device);
                // Here the minimum comes from status temp_set_min with 5 as the fallback, while
                // the maximum is again fixed at 35.
                CommonUtils.putIntExtra(activity.status, "temp_set_min", 5, timerIntent, "temp_min");
                timerIntent.putExtra("temp_max", 35);
                activity.startActivity(timerIntent);
                dialog.dismiss();
                return;
            case 5:
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog pickerDialog = new TransparentBottomSheetDialog(activity);
                pickerDialog.setContentView(pickerBinding.rootView);
                pickerDialog.show();
                // This is cleared before the picker is used, so a confirm does not read a value
                // left from an earlier session.
                activity.lastUpdateTime = 0L;
                pickerBinding.hintText.setVisibility(View.VISIBLE);
                NumberPicker picker = pickerBinding.numberPicker;
                // The picker has nine positions, 0 to 8, starting at 0; DelayFormatter decides how
                // each position is labelled.
                picker.setMinValue(0);
                picker.setMaxValue(8);
                picker.setValue(0);
                // Blocking descendant focus stops the picker's text field from taking focus and
                // opening the keyboard.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.styleNumberPicker(picker);
                picker.setFormatter(new DelayFormatter(activity, 12));
                picker.setOnValueChangedListener(new TimerPickerChangeListener(activity, pickerBinding, 3));
                pickerBinding.cancelButton.setOnClickListener(new DialogDismissListener(pickerDialog, 23));
                // Confirm reuses this class at index 6 with the picker sheet, so that sheet, not
                // the menu, is dismissed after sending.
                pickerBinding.confirmButton.setOnClickListener(new ThermostatMenuClickListener(activity, pickerDialog, 6));
                // The menu that opened the picker closes right away, leaving only the picker sheet
                // on screen.
                dialog.dismiss();
                return;
            case 6:
                ObjectNode reqData6 = JsonUtil.newObjectNode();
                // Sends lastUpdateTime as delay_shutdown; the field starts at 0 when the picker
                // opens.
                reqData6.put("delay_shutdown", activity.lastUpdateTime);
                activity.sendCommand(reqData6);
                dialog.dismiss();
                return;
            case 7:
                // Indices 7 to 10 send fan_mode 0 to 3, which is the index minus 7.
                activity.sendIntValue(0, "fan_mode");
                dialog.dismiss();
                return;
            case 8:
                activity.sendIntValue(1, "fan_mode");
                dialog.dismiss();
                return;
            case 9:
                activity.sendIntValue(2, "fan_mode");
                dialog.dismiss();
                return;
            case 10:
                activity.sendIntValue(3, "fan_mode");
                dialog.dismiss();
                return;
            case 11:
                // Indices 11 to 14 send work_mode 0 to 3, and the default sends 4.
                activity.sendIntValue(0, "work_mode");
                dialog.dismiss();
                return;
            case 12:
                activity.sendIntValue(1, "work_mode");
                dialog.dismiss();
                return;
            case 13:
                activity.sendIntValue(2, "work_mode");
                dialog.dismiss();
                return;
            case 14:
                activity.sendIntValue(3, "work_mode");
                dialog.dismiss();
                return;
            default:
                activity.sendIntValue(4, "work_mode");
                dialog.dismiss();
        }
    }
}
