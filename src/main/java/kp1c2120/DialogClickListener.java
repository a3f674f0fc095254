/*
 * Handles taps inside the thermostat screen's bottom-sheet dialogs, choosing the action by the
 * kind passed at construction and dismissing the dialog it was given. Kinds 0 to 3 open device
 * info, the timer screen, a delayed-shutdown picker or the parameter screen. Kinds 4 to 7 are the
 * quick-mode buttons set up by ActivityClickListener kind 2, and each sends a shortcut index. Any
 * other kind is the picker's OK button, which sends the activity's timestamp as delay_shutdown.
 */
package kp1c2120;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.thermostat.param.DialogDismissListener;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp1c2120.ActivityKP1C2120Param;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;

import app.binding.NumberPickerDialogBinding;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.listeners.DelayFormatter;

import java.io.Serializable;

import app.device.mapping.TimerPickerChangeListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final KP1C2120Activity activity;
    public final TransparentBottomSheetDialog dialog;

    public DialogClickListener(final KP1C2120Activity activity, final TransparentBottomSheetDialog bottomSheetDialog,
                               int i) {
        kind = i;
        this.activity = activity;
        dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        final KP1C2120Activity activity = this.activity;
        switch (kind) {
            case 0: {
                activity.openDeviceInfo();
                this.dialog.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent();
                // The timer screen gets the device plus the current tempMin and tempMax values.
                // The values are cast to Serializable so that putExtra picks the Serializable
                // overload.
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", (Serializable) activity.tempMin.getValue());
                intent.putExtra("temp_max", (Serializable) activity.tempMax.getValue());
                activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 2: {
                final NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                NumberPicker picker = binding.numberPicker;
                // NumberPicker's minimum defaults to 0, so the picker offers 0 to 6, and
                // DelayFormatter supplies each entry's label. Blocking descendant focus stops the
                // picker's inner edit field from taking focus.
                picker.setMaxValue(6);
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(new DelayFormatter(activity, 21));
                picker.setValue(0);
                binding.actionText.setText("");
                // timestamp is reset before the change listener is attached, so pressing OK before
                // anything updates it sends delay_shutdown 0.
                activity.timestamp = 0L;
                picker.setOnValueChangedListener(new TimerPickerChangeListener(activity, binding, 11));
                TransparentBottomSheetDialog sheetDialog = new TransparentBottomSheetDialog(activity);
                sheetDialog.setContentView(binding.root);
                sheetDialog.show();
                DialogDismissListener dialogDismissListener = new DialogDismissListener(sheetDialog, 12);
                binding.closeButton.setOnClickListener(dialogDismissListener);
                // The OK button gets kind 8, which falls to the default branch and dismisses this
                // new sheet. The sheet that opened the picker is dismissed just below, after the
                // new one is already showing.
                DialogClickListener okListener = new DialogClickListener(activity, sheetDialog, 8);
                binding.okButton.setOnClickListener(okListener);
                this.dialog.dismiss();
                break;
            }
            case 3: {
                // In this case the dialog closes before the intent is built. The parameter screen
                // is started through activity.launcher rather than startActivity, so its result, a
                // JSON node under the data extra, comes back to the activity.
                this.dialog.dismiss();
                Intent param = new Intent(activity, ActivityKP1C2120Param.class);
                param.putExtra("device", activity.device);
                // Each putIntExtra call passes a status key and the extra name it is stored under.
                // The scene temperatures are renamed, for example sc_leave_temp becomes
                // leave_temp.
                DeviceUtils.putIntExtra(activity.status, "adj", param, "adj");
                DeviceUtils.putIntExtra(activity.status, "tolr", param, "tolr");
                param.putExtra("temp_min", (Serializable) activity.tempMin.getValue());
                param.putExtra("temp_max", (Serializable) activity.tempMax.getValue());
                DeviceUtils.putIntExtra(activity.status, "sc_leave_temp", param, "leave_temp");
                DeviceUtils.putIntExtra(activity.status, "sc_nice_temp", param, "comfortable_temp");
                DeviceUtils.putIntExtra(activity.status, "sc_kids_temp", param, "child_temp");
                DeviceUtils.putIntExtra(activity.status, "sc_sleep_temp", param, "sleep_temp");
                activity.launcher.launch(param);
                break;
            }
            case 4: {
                // Kinds 4 to 7 differ only in the FastMode constant whose index is sent as
                // shortcut.
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Out.index));
                this.dialog.dismiss();
                break;
            }
            case 5: {
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Comfortable.index));
                this.dialog.dismiss();
                break;
            }
            case 6: {
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Children.index));
                this.dialog.dismiss();
                break;
            }
            case 7: {
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Sleep.index));
                this.dialog.dismiss();
                break;
            }
            default: {
                // Reached by kind 8 and by any other unlisted kind. timestamp is whatever the
                // picker flow left in the activity, or 0 if nothing changed it after case 2.
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", activity.timestamp));
                this.dialog.dismiss();
                break;
            }
        }
    }
}
