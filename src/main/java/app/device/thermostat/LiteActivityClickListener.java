/*
 * Handles taps on the lite control screen, choosing the step by an action number fixed at
 * construction. Most actions send one setting through the activity: sendValue for work_mode and
 * fan_mode, or a small JSON object through sendCommand for power and key lock. The others go back,
 * open a bottom-sheet number picker, open the timer screen, or return a result that asks the
 * caller to open the full control screen. Beyond the action and the activity the listener holds no
 * state, so the same instance handles repeated taps.
 */
package app.device.thermostat;

import android.view.ViewGroup;
import android.app.Activity;
import app.binding.NumberPickerDialogBinding;
import app.device.mapping.TimerPickerChangeListener;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501LiteActivity;

import java.io.Serializable;

import ui.dialog.DialogDismissListener;

public final class LiteActivityClickListener implements View.OnClickListener {
    /**
     * Actions 0 and 9 both go back; 1 to 5 send work_mode 0 to 4; 6, 7, 8 and 10 send fan_mode 1,
     * 2, 3 and 0; any number not listed falls to the default branch.
     */
    public final int action;
    public final KP01C1501LiteActivity activity;

    public LiteActivityClickListener(KP01C1501LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KP01C1501LiteActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                activity.sendValue(0, "work_mode");
                return;
            }
            case 2: {
                activity.sendValue(1, "work_mode");
                return;
            }
            case 3: {
                activity.sendValue(2, "work_mode");
                return;
            }
            case 4: {
                activity.sendValue(3, "work_mode");
                return;
            }
            case 5: {
                activity.sendValue(4, "work_mode");
                return;
            }
            case 6: {
                activity.sendValue(1, "fan_mode");
                return;
            }
            case 7: {
                activity.sendValue(2, "fan_mode");
                return;
            }
            case 9: {
                activity.onBackPressed();
                return;
            }
            case 8: {
                activity.sendValue(3, "fan_mode");
                return;
            }
            case 10: {
                activity.sendValue(0, "fan_mode");
                return;
            }
            case 11: {
                // powerOn must already hold a Boolean, and the double negation leaves k_close
                // equal to the current power state. Example: powerOn true gives booleanValue
                // false, so k_close true is sent; powerOn false sends k_close false.
                boolean booleanValue = !((Boolean) activity.powerOn.getValue()).booleanValue();
                ObjectNode objectNodeNewObjectNode = JsonUtil.newObjectNode();
                objectNodeNewObjectNode.put("k_close", !booleanValue);
                activity.sendCommand(objectNodeNewObjectNode);
                return;
            }
            case 12: {
                // The request is built from keyLocked as it stands at tap time, so two quick taps
                // before keyLocked changes send the same value.
                boolean booleanValue2 = ((Boolean) activity.keyLocked.getValue()).booleanValue();
                ObjectNode objectNodeNewObjectNode2 = JsonUtil.newObjectNode();
                objectNodeNewObjectNode2.put("is_key_lock", !booleanValue2);
                activity.sendCommand(objectNodeNewObjectNode2);
                return;
            }
            case 13: {
                NumberPickerDialogBinding from = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog.setContentView(from.root);
                transparentBottomSheetDialog.show();
                activity.lastUpdateTime = 0L;
                NumberPicker numberPicker = from.numberPicker;
                // The picker offers nine positions, 0 to 8, and starts at 0; DelayFormatter
                // decides the text each position shows.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(8);
                numberPicker.setValue(0);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so a value is chosen by scrolling rather than by typing.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new DelayFormatter(activity, 13));
                numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(activity, from, 4));
                // Cancel only dismisses the dialog, while confirm is handled by a
                // DeviceActionClickListener that receives both the activity and the dialog.
                DialogDismissListener dialogDismissListener = new DialogDismissListener(transparentBottomSheetDialog, 24);
                from.buttonCancel.setOnClickListener(dialogDismissListener);
                DeviceActionClickListener deviceActionClickListener = new DeviceActionClickListener(20, activity, transparentBottomSheetDialog);
                from.buttonConfirm.setOnClickListener(deviceActionClickListener);
                return;
            }
            case 14: {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", (Serializable) activity.minTemp.getValue());
                // The upper limit is fixed at 35, the same cap LiteActivityConsumer applies when
                // raising the pending temperature; the lower limit comes from minTemp.
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Reached by any action outside 0 to 14; the full-screen intent is wrapped inside
                // the result intent rather than started here, so the caller decides whether to
                // launch it.
                Intent intent2 = new Intent(activity, KP01C1501Activity.class);
                intent2.putExtra("device", activity.device);
                Intent intent3 = new Intent();
                intent3.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent2);
                // The result must be set before going back so the caller receives
                // it together with the nested intent for the full screen.
                activity.setResult(Activity.RESULT_OK, intent3);
                activity.onBackPressed();
                return;
            }
        }
    }
}
