/*
 * Dispatches clicks on the lite thermostat control screen, with the action code fixed at
 * construction. Most actions build a small JSON command and hand it to the activity's
 * controlKP1C1800Lite. The rest go back, open the timer screen, return the full control screen to
 * the caller as a result, or open a bottom-sheet number picker whose value changes and OK button
 * are handled by other listener classes.
 */
package app.json;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.kp1c1800.KP1C1800LiteActivity;

import app.scene.listener.TimePickerValueListener;
import app.scene.listener.SwitchFormatter;
import app.device.infrared.DismissDialogClick;
import app.ui.DeviceActionClickListener;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class KP1C1800LiteClickListener implements View.OnClickListener {
    public final int action;
    public final KP1C1800LiteActivity activity;

    public KP1C1800LiteClickListener(KP1C1800LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KP1C1800LiteActivity activity = this.activity;
        switch (action) {
            // Actions 0 and 3 both just go back.
            case 0 -> activity.onBackPressed();
            // Shortcut presets pair a setpoint with a mode code: Comfortable 24, Strong 26, Sleep
            // 20 (action 10) and Children 22. Children is the default branch, so any action code
            // not listed here, such as 11, sends it.
            case 1 -> activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                    .put("hw_temp_set", 24)
                    .put("shortcut", KP1C1800Activity.FastMode.Comfortable.code));

            case 2 -> activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                    .put("hw_temp_set", 26)
                    .put("shortcut", KP1C1800Activity.FastMode.Strong.code));

            case 3 -> activity.onBackPressed();
            case 4 -> {
                // childLockState must already hold a Boolean; if it is empty, unboxing its null
                // value throws.
                var newLock = !(Boolean) activity.childLockState.getValue();
                activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                        .put("k_close", !newLock));
            }
            case 5 -> {
                // timerState must already hold a Boolean. The command sends its inverse as
                // child_lock, together with the Manual shortcut code.
                boolean isLocked = (Boolean) activity.timerState.getValue();
                activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                        .put("child_lock",!isLocked)
                        .put("shortcut",KP1C1800Activity.FastMode.Manual.code));
            }
            case 6 -> {
                final Context context = activity;
                final KP1C1800LiteActivity innerActivity = activity;

                // The dialog is shown before its picker is configured, so the settings below apply
                // to views that are already live.
                final NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(context));
                final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(context);
                dialog.setContentView(dialogBinding.root);
                dialog.show();

                final NumberPicker picker = dialogBinding.numberPicker;
                // With NumberPicker's default minimum of 0, this gives 13 positions, 0 to 12, each
                // labelled by the SwitchFormatter.
                picker.setMaxValue(12);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values are picked by scrolling, not typed.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                final SwitchFormatter formatter = new SwitchFormatter(innerActivity,26);
                picker.setFormatter(formatter);

                // Resetting the activity timestamp and clearing the action text make each opening
                // start from an empty selection, matching the picker value 0 set next.
                innerActivity.timestamp = 0L;
                dialogBinding.actionText.setText("");

                picker.setValue(0);
                picker.setOnValueChangedListener(new TimePickerValueListener(innerActivity, dialogBinding, 19));

                final DismissDialogClick l0 = new DismissDialogClick(dialog, 7);
                dialogBinding.closeButton.setOnClickListener(l0);

                final DeviceActionClickListener l1 = new DeviceActionClickListener(12, innerActivity, dialog);
                dialogBinding.okButton.setOnClickListener(l1);
            }
            case 7 -> {
                final KP1C1800LiteActivity innerActivity = activity;
                final Intent intent = new Intent();
                // The timer screen receives the device plus a 5 to 35 temperature range through
                // extras.
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", innerActivity.device);
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                innerActivity.startActivity(intent);
            }
            case 8 -> {
                Intent intent= new Intent(activity,KP1C1800Activity.class);
                intent.putExtra("device",activity.device);
                // The full control screen is not started here. Its intent is wrapped in the result
                // under INTENT_KEY_FAST_CONTROL_INTENT for the caller to use.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT",intent);
                // setResult comes before onBackPressed so the result is already attached when this
                // screen finishes.
                activity.setResult(Activity.RESULT_OK,resultIntent);
                activity.onBackPressed();
            }
            // Unlike the other presets, this sends temp_set rather than hw_temp_set, and sends it
            // as the string "5", together with the GoOut shortcut code.
            case 9 -> activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                    .put("temp_set", String.valueOf(5))
                    .put("shortcut", KP1C1800Activity.FastMode.GoOut.code));

            case 10 -> activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                    .put("hw_temp_set", 20)
                    .put("shortcut", KP1C1800Activity.FastMode.Sleep.code));

            default -> activity.controlKP1C1800Lite(JsonUtil.newObjectNode()
                    .put("hw_temp_set", 22)
                    .put("shortcut", KP1C1800Activity.FastMode.Children.code));

        }
    }
}
