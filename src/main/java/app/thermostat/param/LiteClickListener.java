/*
 * Handles clicks for many buttons on the lite thermostat screen, and caseIndex, fixed at
 * construction, selects what a click does. Cases 1 to 7 pass a value and a key ("work_mode" or
 * "fan_mode") to activity.setParam. Cases 9 and 10 read the activity's current power and key-lock
 * values and send the inverted value as a command. Case 11 opens a bottom-sheet delay picker, and
 * case 12 opens the timer screen. Cases 0 and 8 only go back, and any other index returns an
 * intent for the full control screen as the activity result and then goes back.
 */
package app.thermostat.param;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510LiteActivity;

import java.io.Serializable;

import app.device.mapping.TimerPickerChangeListener;

import app.listeners.DelayFormatter;

import app.ui.DeviceActionClickListener;

import app.dialog.TransparentBottomSheetDialog;

import ui.dialog.DialogDismissListener;

import app.util.JsonUtil;

import app.util.ViewUtils;

public final class LiteClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final KP01C1510LiteActivity activity;

    public LiteClickListener(KP01C1510LiteActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.caseIndex) {
            case 0:
                int dp = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.onBackPressed();
                return;
            case 1:
                int dp2 = KP01C1510LiteActivity.DEFAULT_VALUE;
                // Cases 1, 2 and 3 send work_mode 0, 1 and 2.
                this.activity.setParam(0, "work_mode");
                return;
            case 2:
                int dp3 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.setParam(1, "work_mode");
                return;
            case 3:
                int dp4 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.setParam(2, "work_mode");
                return;
            case 4:
                int dp5 = KP01C1510LiteActivity.DEFAULT_VALUE;
                // Cases 4, 5 and 6 send fan_mode 1, 2 and 3, and case 7 sends fan_mode 0.
                this.activity.setParam(1, "fan_mode");
                return;
            case 5:
                int dp6 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.setParam(2, "fan_mode");
                return;
            case 6:
                int dp7 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.setParam(3, "fan_mode");
                return;
            case 7:
                int dp8 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.setParam(0, "fan_mode");
                return;
            case 8:
                int dp9 = KP01C1510LiteActivity.DEFAULT_VALUE;
                this.activity.onBackPressed();
                return;
            case 9:
                // k_close carries the current power state, so each click toggles it.
                boolean turnOn = !(Boolean) this.activity.powerOn.getValue();
                ObjectNode node = JsonUtil.newObjectNode();
                // For example, if powerOn holds true, then turnOn is false and k_close is sent as
                // true. powerOn must already hold a value, because unboxing a null Boolean throws.
                node.put("k_close", !turnOn);
                this.activity.sendCommand(node);
                return;
            case 10:
                boolean checked = (Boolean) this.activity.keyLocked.getValue();
                ObjectNode node2 = JsonUtil.newObjectNode();
                // Sends the opposite of the current lock state: if keyLocked holds true, then
                // is_key_lock is sent as false.
                node2.put("is_key_lock", !checked);
                this.activity.sendCommand(node2);
                return;
            case 11:
                // delayTime is reset to 0 each time the dialog opens, which matches the picker's
                // starting value set below.
                this.activity.delayTime = 0L;
                NumberPickerDialogBinding dialogBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                NumberPicker picker = dialogBinding.numberPicker;
                // The picker spans 0 to 60, because NumberPicker's minimum defaults to 0.
                picker.setMaxValue(60);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values are chosen by scrolling rather than by typing.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(new DelayFormatter(this.activity, 15));
                picker.setValue(0);
                dialogBinding.actionText.setText("");
                picker.setOnValueChangedListener(new TimerPickerChangeListener(this.activity, dialogBinding, 6));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(this.activity);
                // The content view is set before show(), so the sheet opens with the picker
                // already in it.
                dialog.setContentView(dialogBinding.rootView);
                dialog.show();

                DialogDismissListener dismissListener = new DialogDismissListener(dialog, 27);
                // The close button only dismisses the sheet. The OK button is handled by
                // DeviceActionClickListener, which receives both the activity and the dialog.
                dialogBinding.closeButton.setOnClickListener(dismissListener);
                DeviceActionClickListener actionListener = new DeviceActionClickListener(21, this.activity, dialog);
                dialogBinding.okButton.setOnClickListener(actionListener);
                return;
            case 12:
                int dp10 = KP01C1510LiteActivity.DEFAULT_VALUE;
                Intent timerIntent = new Intent();
                timerIntent.setClass(this.activity, ActivityDeviceTimerV2.class);
                timerIntent.putExtra("device", this.activity.device);
                // temp_min follows the activity's current minimum. temp_max is fixed at 35, the
                // same ceiling that LiteStateConsumer uses when stepping the temperature up.
                timerIntent.putExtra("temp_min", (Serializable) this.activity.minTemperature.getValue());
                timerIntent.putExtra("temp_max", 35);
                this.activity.startActivity(timerIntent);
                return;
            default:
                int dp11 = KP01C1510LiteActivity.DEFAULT_VALUE;
                // The full control intent is nested inside the result intent under
                // INTENT_KEY_FAST_CONTROL_INTENT. setResult runs before onBackPressed so that the
                // caller receives RESULT_OK together with it.
                Intent controlIntent = new Intent(this.activity, KP01C1510Activity.class);
                controlIntent.putExtra("device", this.activity.device);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", controlIntent);
                this.activity.setResult(Activity.RESULT_OK, resultIntent);
                this.activity.onBackPressed();
                return;
        }
    }
}
