/*
 * Maps the KP99C0200 compact panel's buttons to motor commands, navigation and a delay sheet, with
 * one listener per button and a fixed action number. Commands go through activity.sendCommand as
 * one-key JSON objects. delaySheet is also used by the K9C2 screen; it shows the sheet and sets up
 * its picker. The sheet's confirm and cancel buttons get listeners built with that sheet and
 * picker, so only actions 11 and 12 may rely on dialog and picker.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;
import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;

import app.binding.NumberPickerDialogBinding;
import app.device.type.DeviceTypeRegistry;
import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import java.util.Locale;

/**
 * Buttons of the motor's compact panel. 0 (close) and 2 (outside the panel) leave; 3 hands the
 * full control screen back to the caller; 4 closes, 5 stops and 6 opens the motor; 9, 10 and 1
 * pick the half-open, bright and sleep modes; 7 asks for a delay before closing and 8 opens the
 * timers. In the delay sheet, 11 confirms the picked minutes and 12 cancels.
 */
public final class LiteClickListener implements View.OnClickListener {
    public final KP99C0200LiteActivity activity;
    public final int action;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding picker;

    public LiteClickListener(KP99C0200LiteActivity activity, int action) {
        // For panel buttons: dialog and picker stay null, which works because only the delay
        // sheet's actions read them.
        this(activity, null, null, action);
    }

    public LiteClickListener(KP99C0200LiteActivity activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding picker, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.picker = picker;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            case 2:
                activity.onBackPressed();
                return;
            case 1:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                return;
            case 3: {
                // The full control screen goes back to the caller, which opens it, and this
                // panel closes.
                Intent detail = DeviceTypeRegistry.forType(activity.device.type).getDetailIntent(activity);
                if (detail != null) {
                    detail.putExtra("device", activity.device);
                    Intent result = new Intent();
                    result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", detail);
                    // The result must be set before the panel goes back, or the caller never
                    // receives the intent stored under INTENT_KEY_FAST_CONTROL_INTENT.
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.onBackPressed();
                }
                return;
            }
            case 4:
                // Closing and opening are full-travel targets: work_percent_set 0 is fully closed
                // and 100 fully open, while work_status 1 stops the motor where it is.
                activity.sendCommand(JsonUtil.newObjectNode().put("work_percent_set", 0));
                return;
            case 5:
                activity.sendCommand(JsonUtil.newObjectNode().put("work_status", 1));
                return;
            case 6:
                activity.sendCommand(JsonUtil.newObjectNode().put("work_percent_set", 100));
                return;
            case 7: {
                // Minutes until the motor closes.
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog sheet = delaySheet(activity, binding);
                binding.closeButton.setOnClickListener(new LiteClickListener(activity, sheet, binding, 12));
                binding.okButton.setOnClickListener(new LiteClickListener(activity, sheet, binding, 11));
                return;
            }
            case 8: {
                // The timer screen is started without asking for a result, unlike the full-screen
                // handoff above.
                Intent intent = new Intent(activity, ActivityDeviceSmartMotorKP99C0200Timer.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                return;
            }
            case 9:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 3));
                return;
            case 10:
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                return;
            case 11: {
                // delay_shutdown is the moment to close, in epoch seconds; 0 cancels.
                int minutes = picker.numberPicker.getValue();
                // minutes * 60L is computed as a long; for example 45 minutes at 1,000,000 s gives
                // 1,002,700.
                long at = minutes == 0 ? 0L : System.currentTimeMillis() / 1000L + minutes * 60L;
                // The sent value is also kept in activity.delay, 0 included, so a cancel clears it
                // too.
                activity.delay = at;
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", at));
                dialog.dismiss();
                return;
            }
            default:
                // Action 12, cancel, only closes the sheet: nothing is sent and activity.delay
                // keeps its old value.
                dialog.dismiss();
        }
    }

    /**
     * Shows the delay sheet: minutes 0 to 120, the picked number echoed in its text; 0 cancels a
     * running delay.
     */
    public static TransparentBottomSheetDialog delaySheet(android.app.Activity activity, NumberPickerDialogBinding binding) {
        TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(activity);
        sheet.setContentView(binding.getRoot());
        sheet.show();
        NumberPicker numberPicker = binding.numberPicker;
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(120);
        numberPicker.setValue(0);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the value
        // changes only by scrolling and the soft keyboard does not open.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The text starts at 0 to match setValue(0), because the listener below only reacts to
        // later changes.
        binding.actionText.setText(String.format(Locale.getDefault(), "%d", 0));
        numberPicker.setOnValueChangedListener((p, oldValue, newValue) ->
                binding.actionText.setText(String.format(Locale.getDefault(), "%d", newValue)));
        return sheet;
    }
}
