/*
 * Handles taps on the KP04C0400 lite smart-switch screen, chosen by the action code set at
 * construction. Codes 0 and 1 go back, and 2 hands a fast-control intent back to the caller. Codes
 * 3 and 4 turn sw1 to sw4 all on or all off in one command. Code 5 opens a sheet with a line
 * picker and a delay picker, and any other code opens the timer screen.
 */
package cymeVik;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import app.binding.DialogLayoutBinding;
import app.device.type.DeviceTypeRegistry;
import app.device.ui.GroupNameFormatter;
import app.device2.DialogClickHandler;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.listeners.DialogDismissListener;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.app.device.smartSwitch.KP04C0400LiteActivity;
import com.fenmedex.neutral.R;

import java.util.ArrayList;

public final class SmartSwitchClickListener2 implements View.OnClickListener {

    public final int action;
    public final KP04C0400LiteActivity activity;

    public SmartSwitchClickListener2(KP04C0400LiteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final KP04C0400LiteActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Codes 0 and 1 behave the same.
                activity.onBackPressed();
                break;
            }
            case 1: {
                activity.onBackPressed();
                break;
            }
            case 2: {
                // The registry resolves a handler from the device type; when it returns null the
                // tap does nothing and the screen stays open.
                Intent intent = DeviceTypeRegistry.of(activity.device.type).getFastControlIntent(activity);
                if (intent != null) {
                    // The fast-control intent carries the device and is nested inside the result
                    // intent under INTENT_KEY_FAST_CONTROL_INTENT.
                    intent.putExtra("device", activity.device);
                    Intent result = new Intent();
                    result.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent);
                    // The result must be set before onBackPressed
                    // finishes the screen, or the caller never receives the nested intent.
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.onBackPressed();
                }
                break;
            }
            case 3: {
                ObjectNode node = JsonUtil.newObjectNode();
                // The node always holds all four switch keys, whatever the device variant, so one
                // sendCommand covers every line.
                node.put("sw1", true);
                node.put("sw2", true);
                node.put("sw3", true);
                node.put("sw4", true);
                activity.sendCommand(node);
                break;
            }
            case 4: {
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("sw1", false);
                node.put("sw2", false);
                node.put("sw3", false);
                node.put("sw4", false);
                activity.sendCommand(node);
                break;
            }
            case 5: {
                DialogLayoutBinding binding = DialogLayoutBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.rootView);
                dialog.show();
                ArrayList<String> list = new ArrayList<>();
                if (activity.device.variant >= 0) {
                    String name = (String) ((Pair) activity.line1.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "1" : name);
                }
                if (activity.device.variant >= 1) {
                    String name = (String) ((Pair) activity.line2.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "2" : name);
                }
                if (activity.device.variant >= 2) {
                    String name = (String) ((Pair) activity.line3.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "3" : name);
                }
                if (activity.device.variant >= 3) {
                    String name = (String) ((Pair) activity.line4.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "4" : name);
                }
                if (activity.device.variant >= 4) {
                    String name = (String) ((Pair) activity.line5.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "5" : name);
                }
                if (activity.device.variant >= 5) {
                    String name = (String) ((Pair) activity.line6.getValue()).second;
                    list.add(TextUtils.isEmpty(name) ? "6" : name);
                }
                // The all-lines entry is always last, so its index is maxIndex and the list is
                // never empty.
                list.add(activity.getString(R.string.text_all_lines));
                // Each time the sheet opens, the activity's delay is cleared to match the delay
                // picker starting at 0.
                activity.delayTime = 0L;
                NumberPicker linePicker = (NumberPicker) binding.numberPickerLine;
                int maxIndex = list.size() - 1;
                GroupNameFormatter lineFormatter = new GroupNameFormatter(9, list);
                // Because the list holds at least the all-lines entry, maxIndex is at least 0, and
                // the picker spans 0 to maxIndex with one value per entry; with variant 1 that is
                // 0 to 2.
                int maxLine = Math.max(maxIndex, 0);
                // NumberPicker clamps its value into the current range, so min and max are set
                // before setValue.
                linePicker.setMinValue(0);
                linePicker.setMaxValue(maxLine);
                linePicker.setValue(0);
                // 393216 = FOCUS_BLOCK_DESCENDANTS
                linePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.setupNumberPicker(linePicker);
                linePicker.setFormatter(lineFormatter);
                NumberPicker delayPicker = (NumberPicker) binding.numberPickerDelay;
                DelayFormatter delayFormatter = new DelayFormatter(activity, 6);
                // Math.max(120, 0) is 120, so the delay picker offers 121 positions, 0 through
                // 120.
                int maxDelay = Math.max(120, 0);
                delayPicker.setMinValue(0);
                delayPicker.setMaxValue(maxDelay);
                delayPicker.setValue(0);
                delayPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.setupNumberPicker(delayPicker);
                delayPicker.setFormatter(delayFormatter);
                // Cancel goes to DialogDismissListener. Confirm goes to DialogClickHandler, which
                // gets the same list the line picker indexes, so the picked value matches its
                // entry, the last being all lines.
                delayPicker.setOnValueChangedListener(new TimePickerValueListener(28, activity, binding));
                ((Button) binding.buttonCancel).setOnClickListener(new DialogDismissListener(dialog, 11));
                ((Button) binding.buttonConfirm).setOnClickListener(new DialogClickHandler(activity, binding, list, dialog, 6));
                break;
            }
            default: {
                // Any code above 5 or below 0 opens the timer screen with the whole device object.
                Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400Timer.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
