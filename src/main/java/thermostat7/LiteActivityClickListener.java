/*
 * Handles taps on the compact thermostat screen, with the action code given at construction
 * deciding what a tap does. Most actions build a small JSON object for the activity's sendControl.
 * Others close the screen, open a delay picker sheet, start the timer screen, or hand an intent
 * for the full control screen back to the caller. The power, key-lock and minimum-temperature
 * readings are taken with getValue() at tap time.
 */
package thermostat7;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.device.mapping.TimerPickerChangeListener;
import app.thermostat.param.DialogDismissListener;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520LiteActivity;

import java.io.Serializable;

public final class LiteActivityClickListener implements View.OnClickListener {

    public final int action;

    public final KP01C1520LiteActivity activity;

    public LiteActivityClickListener(KP01C1520LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Actions 0 and 2 behave the same: they close the screen without setting a result
            // here.
            case 0 -> {
                activity.onBackPressed();
            }
            case 1 -> {
                // Preset buttons pair a target temperature with a shortcut number. Action 1 sends
                // 26 with shortcut 5, 8 sends 20 with 3, 9 sends 22 with 2, and the default sends
                // 24 with 4, so any unlisted code such as 10 acts as the 24 preset.
                activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 26).put("shortcut", 5));
            }
            case 2 -> {
                activity.onBackPressed();
            }
            case 3 -> {
                // Two negations mean the k_close value sent equals the current power reading.
                // For example, a reading of true sends k_close true.
                boolean newLockStatus = !(Boolean) activity.powerOn.getValue();
                ObjectNode req = JsonUtil.newObjectNode();
                req.put("k_close", !newLockStatus);
                activity.sendControl(req);
            }
            case 4 -> {
                // Unboxing throws NullPointerException if keyLock has no value yet. Otherwise the
                // request asks for the opposite of the current lock state.
                boolean isKeyLock = (Boolean) activity.keyLock.getValue();
                ObjectNode ctl = JsonUtil.newObjectNode();
                ctl.put("is_key_lock", !isKeyLock);
                activity.sendControl(ctl);
            }
            case 5 -> {
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));

                final NumberPicker picker = binding.numberPicker;
                // The minimum stays at NumberPicker's default of 0, so the picker offers seven
                // steps, 0 to 6, each shown through DelayFormatter.
                picker.setMaxValue(6);

                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so values change only by scrolling.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(new DelayFormatter(activity, 17));


                picker.setValue(0);
                binding.actionText.setText("");
                activity.lastSync = 0;
                picker.setOnValueChangedListener(new TimerPickerChangeListener(activity, binding, 8));

                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.rootView);
                dialog.show();

                binding.closeButton.setOnClickListener(new DialogDismissListener(dialog, 4));
                binding.okButton.setOnClickListener(new DeviceActionClickListener(22, activity, dialog));
            }
            case 6 -> {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", (Serializable) activity.tempSetMin.getValue());
                // The timer screen's range runs from the current temp_set_min reading up to a
                // fixed 35, the same ceiling that the increment step in LiteActivityStateConsumer
                // applies.
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
            }
            case 7 -> {
                Intent intent = new Intent(activity, KP01C1520Activity.class);
                intent.putExtra("device", activity.device);
                Intent data = new Intent();
                // The full control screen is not started here. Its intent is packed into the
                // result data under INTENT_KEY_FAST_CONTROL_INTENT before this screen closes.
                data.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                activity.setResult(Activity.RESULT_OK, data);
                activity.onBackPressed();
            }

            case 8 -> {
                activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 20).put("shortcut", 3));
            }
            case 9 -> {
                activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 22).put("shortcut", 2));
            }
            default ->
                    activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", 24).put("shortcut", 4));
        }

    }
}
