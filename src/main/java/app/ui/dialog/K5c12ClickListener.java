/*
 * Dispatches clicks on the device control screen to the activity, with the action code fixed at
 * construction choosing what the click does. Codes 0 and 8 go back. Codes 1 to 3, 15 and every
 * unlisted code call setTemperature with a fixed index, and 4 to 7 call setSwingMode. Code 9 hands
 * a fast-control intent back to the caller. Codes 10 and 12 step the value and send it packed into
 * "mode", 11 and 13 toggle power and child lock, and 14 opens a bottom-sheet number picker. Each
 * send builds a fresh ObjectNode holding only the changed keys and passes it to sendControl.
 */
package app.ui.dialog;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.infrared.ac.k5c12.K5C12LiteActivity;

import app.boiler.linkage.ActionClickListener;

import app.infrared.listeners.DialogDismissClickListener;

import app.scene.listener.TimePickerValueListener;

import app.scene.listener.SwitchFormatter;

import app.ui.DeviceActionClickListener;

import app.device.type.DeviceTypeRegistry;

import app.util.JsonUtil;

import app.util.ViewUtils;

import app.dialog.TransparentBottomSheetDialog;

public final class K5c12ClickListener implements View.OnClickListener {

    public final int action;

    public final K5C12LiteActivity activity;


    public K5c12ClickListener(K5C12LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        K5C12LiteActivity activity = this.activity;
        // Any action code not listed below, including negatives, falls to default and sets mode
        // index 1.
        switch (this.action) {
            default: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setTemperature(1);
                break;
            }
            case 0: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.onBackPressed();
                break;
            }
            case 1: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setTemperature(3);
                break;
            }
            case 2: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setTemperature(2);
                break;
            }
            case 3: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setTemperature(0);
                break;
            }
            // Codes 4 to 7 pass swing indices 1, 3, 5 and 0 in that order.
            case 4: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setSwingMode(1);
                break;
            }
            case 5: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setSwingMode(3);
                break;
            }
            case 6: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setSwingMode(5);
                break;
            }
            case 7: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setSwingMode(0);
                break;
            }
            case 8: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.onBackPressed();
                break;
            }
            case 9: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                // The intent is built by the registry entry for the device's type; if it returns
                // null, the click sets no result and does not go back.
                Intent intent = DeviceTypeRegistry.forType(activity.device.type).buildFastControlIntent(activity);
                if (intent != null) {
                    intent.putExtra("device", activity.device);
                    Intent result = new Intent();
                    result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                    // The caller finds the device-bound fast-control
                    // intent under INTENT_KEY_FAST_CONTROL_INTENT.
                    activity.setResult(Activity.RESULT_OK, result);
                    // setResult runs before this, so the result is already set when going back.
                    activity.onBackPressed();
                }
                break;
            }
            case 10: {
                // Worked example: a current value of 26 and a mode of 0x35 give 26 - 1 - 16 = 9,
                // and the code sends (0x35 & 0xfff0) | 9 = 0x39.
                int temperature = ((Integer) activity.temperatureSource.getValue()) - 1 - 16;
                int mode0 = activity.status.path("mode").asInt(0);
                activity.modeConverter.getClass();
                // The mask keeps every bit above the low four, and the OR puts the stepped value
                // there, which must lie in 0 to 15 to stay inside those bits; a missing "mode"
                // reads as 0.
                activity.sendControl(JsonUtil.newObjectNode().put("mode", mode0 &0xfff0 | temperature));
                break;
            }
            case 11: {
                // on is the state being requested, so a button that is selected now yields false.
                boolean on = !((MaterialButton) activity.binding.powerButton).isSelected();
                ObjectNode node = JsonUtil.newObjectNode();
                // When the pair's first flag is set, its second value is sent under "shutdown";
                // otherwise "k_close" carries the current selection, so a selected button sends
                // true.
                if (activity.getShutdownPair().first) {
                    node.put("shutdown", activity.getShutdownPair().second);
                } else {
                    node.put("k_close", !on);
                }
                activity.sendControl(node);
                break;
            }
            case 12: {
                // Mirror of code 10 stepping up: 26 gives 26 + 1 - 16 = 11 in the low four bits.
                int temperature2 = ((Integer) activity.temperatureSource.getValue()) + 1 - 16;
                int mode2 = activity.status.path("mode").asInt(0);
                activity.modeConverter.getClass();
                activity.sendControl(JsonUtil.newObjectNode().put("mode", mode2 &0xfff0 | temperature2));
                break;
            }
            case 13: {
                // Unboxing throws if the source currently holds null.
                boolean childLock = (Boolean) activity.childLockSource.getValue();
                ObjectNode node4 = JsonUtil.newObjectNode();
                node4.put("child_lock", !childLock);
                activity.sendControl(node4);
                break;
            }
            case 14: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.getClass();
                // Every click inflates a new binding and builds a new dialog.
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));

                TransparentBottomSheetDialog bottomSheetDialog = new TransparentBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(binding.root);
                bottomSheetDialog.show();
                NumberPicker numberPicker = binding.numberPicker;
                // Range 0 to 60, the lower bound being NumberPicker's default minimum.
                numberPicker.setMaxValue(60);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's text field from
                // taking focus.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new SwitchFormatter(activity, 19));

                activity.lastUpdate = 0L;
                binding.actionText.setText("");
                numberPicker.setValue(0);
                // Attached after setValue(0), so the reset value raises no change callback.
                numberPicker.setOnValueChangedListener(new TimePickerValueListener(activity, binding, 13));

                binding.closeButton.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 15));
                binding.okButton.setOnClickListener(new DeviceActionClickListener(8, activity, bottomSheetDialog));
                // A view keeps one click listener, so these calls replace the two just above:
                // close uses kind 16 and OK uses ActionClickListener kind 14.
                binding.closeButton.setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 16));
                binding.okButton.setOnClickListener(new ActionClickListener(activity, binding, bottomSheetDialog, 14));
                break;
            }
            case 15: {
                int defaultMode = K5C12LiteActivity.DEFAULT_MODE;
                activity.setTemperature(4);
                break;
            }
        }
    }
}
