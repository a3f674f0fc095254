/*
 * Performs the actions of the thermostat activity's bottom-sheet menus, with kind choosing the
 * action. The actions open statistics, energy, advanced-mode, parameter and timer screens with the
 * device as an extra, show the fast-mode dialog, open a delay-shutdown picker, or send a single
 * fan_mode, work_mode or delay_shutdown command. Every branch ends by dismissing the dialog the
 * listener was built with. Kinds 6 and 7 share the activity's timestamp field: kind 6 resets it
 * and shows the picker, and kind 7, wired to that picker's confirm button, sends it.
 */
package app.thermostat.param;

import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatEnergyDataStatistics;

import app.dialog.TransparentBottomSheetDialog;
import app.device.mapping.TimerPickerChangeListener;
import app.json.DeviceUtils;
import app.listeners.DelayFormatter;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;
import ui.dialog.DialogDismissListener;

import java.io.Serializable;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 7 open screens and dialogs or send the delay, 8 to 11 send fan_mode 0 to 3, 12
     * and 13 send work_mode 0 and 1, and any other kind sends work_mode 2.
     */
    public final int kind;
    public final KP01C1510Activity activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatMenuClickListener(KP01C1510Activity activity, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Only this screen receives support_temp; the energy screen in kind 1 gets just
                // the device.
                Intent intent = new Intent(this.activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", this.activity.device);
                intent.putExtra("support_temp", true);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                return;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceThermostatEnergyDataStatistics.class);
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                return;
            }
            case 2: {
                Intent intent = new Intent(this.activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", this.activity.device);
                // temp_min is the value tempMin holds at click time; temp_max is fixed at 35.
                intent.putExtra("temp_min", (Serializable) this.activity.tempMin.getValue());
                intent.putExtra("temp_max", 35);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                return;
            }
            case 3: {
                Intent intent = new Intent(this.activity, KP01C1510ParamSettingActivity.class);
                // Status keys are copied into extras, sometimes under another name: sleep_cl_t
                // becomes sleep_timer. bl_on, bl_off and sleep_timer are passed a default of 0 for
                // a missing key, while the later keys are copied only behind a has check, so their
                // extras are left out when the key is absent.
                CommonUtils.putNodeExtra(this.activity.status, "bg_cfg", intent, "bg_cfg");
                DeviceUtils.putIntExtraDefault(this.activity.status, "bl_on", 0, intent, "bl_on");
                DeviceUtils.putIntExtraDefault(this.activity.status, "bl_off", 0, intent, "bl_off");
                DeviceUtils.putIntExtraDefault(this.activity.status, "sleep_cl_t", 0, intent, "sleep_timer");
                intent.putExtra("device", this.activity.device);
                if (this.activity.status.has("temp_always_show")) {
                    DeviceUtils.putBooleanExtra(this.activity.status, "temp_always_show", false, intent, "temp_always_show");
                }
                // 左右风机分别设置延时关机
                if (this.activity.status.has("zl_fan_delay_shutdown") && this.activity.status.has("zr_fan_delay_shutdown")) {
                    int leftDelay = this.activity.status.path("zl_fan_delay_shutdown").asInt();
                    int rightDelay = this.activity.status.path("zr_fan_delay_shutdown").asInt();
                    intent.putExtra("zl_fan_delay_shutdown", leftDelay);
                    intent.putExtra("zr_fan_delay_shutdown", rightDelay);
                } else {
                    DeviceUtils.putIntExtraDefault(this.activity.status, "fan_delay_shutdown", 0, intent, "fan_delay_shutdown");
                }
                if (this.activity.status.has("adj_f")) {
                    DeviceUtils.putIntExtraDefault(this.activity.status, "adj_f", 0, intent, "adj_f");
                }
                if (this.activity.status.has("tolr_f")) {
                    DeviceUtils.putIntExtraDefault(this.activity.status, "tolr_f", 0, intent, "tolr_f");
                }
                if (this.activity.status.has("temp_set_f")) {
                    DeviceUtils.putIntExtraDefault(this.activity.status, "temp_set_f", 0, intent, "temp_set_f");
                }
                if (this.activity.status.has("temp_set_min")) {
                    DeviceUtils.putIntExtraDefault(this.activity.status, "temp_set_min", 0, intent, "temp_set_min");
                }
                // Uses paramSettingLauncher instead of startActivity, unlike the other
                // screen-opening kinds.
                this.activity.paramSettingLauncher.launch(intent);
                this.dialog.dismiss();
                return;
            }
            case 4:
                this.activity.showFastModeDialog();
                this.dialog.dismiss();
                return;
            case 5: {
                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", this.activity.device);
                // The timer screen gets temp_set_min under the name temp_min, with 5 passed as the
                // default, and a fixed temp_max of 35.
                DeviceUtils.putIntExtraDefault(this.activity.status, "temp_set_min", 5, intent, "temp_min");
                intent.putExtra("temp_max", 35);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                return;
            }
            case 6: {
                // 延时关机选择
                this.activity.timestamp = 0L;
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                NumberPicker picker = binding.numberPicker;
                // setMaxValue comes before setValue because NumberPicker clamps a value to its
                // current range; the minimum stays at its default of 0, so the choices run from 0
                // to 60.
                picker.setMaxValue(60);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so the value is chosen by scrolling rather than by typing.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.setupNumberPicker(picker);
                picker.setFormatter(new DelayFormatter(this.activity, 14));
                picker.setValue(0);
                binding.textValue.setText("");
                picker.setOnValueChangedListener(new TimerPickerChangeListener(this.activity, binding, 5));
                TransparentBottomSheetDialog delayDialog = new TransparentBottomSheetDialog(this.activity);
                delayDialog.setContentView(binding.root);
                delayDialog.show();
                DialogDismissListener dismissListener = new DialogDismissListener(delayDialog, 26);
                binding.buttonCancel.setOnClickListener(dismissListener);
                // The confirm listener is built with delayDialog, not this menu's dialog, so its
                // dismiss closes the picker.
                ThermostatMenuClickListener confirmListener = new ThermostatMenuClickListener(this.activity, delayDialog, 7);
                binding.buttonConfirm.setOnClickListener(confirmListener);
                // The menu closes only after the picker is shown, leaving the picker as the sheet
                // on screen.
                this.dialog.dismiss();
                return;
            }
            case 7: {
                ObjectNode node = JsonUtil.createObjectNode();
                // This sends whatever timestamp holds when confirm is pressed. It was reset to
                // 0 when the picker opened.
                node.put("delay_shutdown", this.activity.timestamp);
                this.activity.sendCommand(node);
                this.dialog.dismiss();
                return;
            }
            case 8:
                // sendValue takes the value first and the key second.
                this.activity.sendValue(0, "fan_mode");
                this.dialog.dismiss();
                return;
            case 9:
                this.activity.sendValue(1, "fan_mode");
                this.dialog.dismiss();
                return;
            case 10:
                this.activity.sendValue(2, "fan_mode");
                this.dialog.dismiss();
                return;
            case 11:
                this.activity.sendValue(3, "fan_mode");
                this.dialog.dismiss();
                return;
            case 12:
                this.activity.sendValue(0, "work_mode");
                this.dialog.dismiss();
                return;
            case 13:
                this.activity.sendValue(1, "work_mode");
                this.dialog.dismiss();
                return;
            default:
                // Any kind outside 0 to 13, including negative ones, sends work_mode 2.
                this.activity.sendValue(2, "work_mode");
                this.dialog.dismiss();
                return;
        }
    }
}
