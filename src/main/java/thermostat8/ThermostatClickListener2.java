/*
 * Handles clicks on the lite thermostat screen, with kind choosing the action. The actions are
 * going back, passing a numbered shortcut to confirmAndApply, and sending power or key-lock
 * changes straight through sendCommand. Others open a delay picker dialog, start the timer screen,
 * or hand a control-screen intent back to the caller. Commands are built as JSON object nodes, and
 * the activity's observed values (powerOn, keyLock, tempSetMin) supply the current state they are
 * based on.
 */
package thermostat8;

import app.ui.DeviceActionClickListener;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;

import app.dialog.TransparentBottomSheetDialog;

import app.listeners.DelayFormatter;

import java.io.Serializable;

import app.thermostat.param.DialogDismissListener;

import app.device.mapping.TimerPickerChangeListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class ThermostatClickListener2 implements View.OnClickListener {

    // selects which button this listener handles
    public final int kind;

    public final KP01C1630LiteActivity activity;

    public ThermostatClickListener2(KP01C1630LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            // Any kind without its own case, such as a negative one or one above 10, lands here
            // and requests shortcut 2. The other shortcut kinds map as 10→1, 1→3, 2→4 and 9→5.
            default: {
                ObjectNode command = JsonUtil.newObjectNode().put("shortcut", 2);
                activity.confirmAndApply(command);
                return;
            }
            // Kinds 0 and 3 both only go back.
            case 0:
                activity.onBackPressed();
                return;
            case 1: {
                ObjectNode command = JsonUtil.newObjectNode().put("shortcut", 3);
                activity.confirmAndApply(command);
                return;
            }
            case 2: {
                ObjectNode command = JsonUtil.newObjectNode().put("shortcut", 4);
                activity.confirmAndApply(command);
                return;
            }
            case 3:
                activity.onBackPressed();
                return;
            case 4: {
                // The two negations cancel, so k_close carries the current power value itself;
                // e.g. true sends true. A null value throws on unboxing.
                boolean inverted = !(Boolean) activity.powerOn.getValue();
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("k_close", !inverted);
                activity.sendCommand(command);
                return;
            }
            case 5: {
                // A null keyLock value throws on unboxing. The command asks for the opposite of
                // the current lock state, e.g. false sends true.
                boolean locked = (Boolean) activity.keyLock.getValue();
                ObjectNode command = JsonUtil.newObjectNode();
                command.put("is_key_lock", !locked);
                activity.sendCommand(command);
                return;
            }
            case 6: {
                activity.lastSync = 0L;
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                NumberPicker picker = binding.numberPicker;
                // The range runs from the picker's default minimum of 0 up to 60. The value starts
                // at 0 with empty action text.
                picker.setMaxValue(60);
                // keeps the picker's text field from taking focus
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                // DelayFormatter kind 19 labels the entries, and TimerPickerChangeListener kind
                // 10, given the same binding, reacts to value changes.
                DelayFormatter formatter = new DelayFormatter(activity, 19);
                picker.setFormatter(formatter);
                picker.setValue(0);
                binding.actionText.setText("");
                TimerPickerChangeListener changeListener = new TimerPickerChangeListener(activity, binding, 10);
                picker.setOnValueChangedListener(changeListener);
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();
                // The close button only dismisses the dialog. OK is handled by
                // DeviceActionClickListener action 23, which also gets the activity and the
                // dialog.
                DialogDismissListener dismissListener = new DialogDismissListener(dialog, 7);
                binding.closeButton.setOnClickListener(dismissListener);
                DeviceActionClickListener okListener = new DeviceActionClickListener(23, activity, dialog);
                binding.okButton.setOnClickListener(okListener);
                return;
            }
            case 7: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                // The minimum comes from tempSetMin's current value, while the maximum is fixed at
                // 35.
                intent.putExtra("temp_min", (Serializable) activity.tempSetMin.getValue());
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            }
            case 8: {
                // The intent for the full thermostat screen goes back to the caller under
                // INTENT_KEY_FAST_CONTROL_INTENT with RESULT_OK. setResult runs before
                // onBackPressed so the result is in place when this screen closes.
                Intent controlIntent = new Intent(activity, ActivityDeviceThermostatKP01C1630.class);
                controlIntent.putExtra("device", activity.device);
                Intent result = new Intent();
                result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", controlIntent);
                int resultCode = Activity.RESULT_OK;
                activity.setResult(resultCode, result);
                activity.onBackPressed();
                return;
            }
            case 9: {
                ObjectNode command = JsonUtil.newObjectNode().put("shortcut", 5);
                activity.confirmAndApply(command);
                return;
            }
            case 10: {
                ObjectNode command = JsonUtil.newObjectNode().put("shortcut", 1);
                activity.confirmAndApply(command);
                return;
            }
        }
    }
}
