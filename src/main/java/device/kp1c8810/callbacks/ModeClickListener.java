/*
 * Handles taps on the main device screen's controls. The `mode` chooses between sending a command,
 * opening a picker dialog or opening another screen. Mode 0 toggles power, and modes 2–5 select
 * `qj_mode` values 1–4. Mode 1 opens a season-mode picker, and modes 6–8 open the AC settings. Any
 * other mode launches the fresh-air settings screen through the activity's `pickerLauncher`,
 * seeded from the current device status.
 */
package device.kp1c8810.callbacks;

import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import app.boiler.linkage.ActionClickListener;
import app.device.infrared.DismissDialogClick;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.SwitchFormatter;
import app.util.JsonUtil;
import app.util.ViewUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import com.fenmedex.neutral.R;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityDeviceKP1C8810 activity;

    public ModeClickListener(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // The power value is cast and unboxed, so it must already hold a `Boolean`.
                boolean newState = !(Boolean) activity.powerData.getValue();
                // `k_close` ends up equal to the current power state. When the power is on,
                // `newState` is false and `k_close` is true, which requests a close.
                ObjectNode node = JsonUtil.newObjectNode().put("k_close", !newState);
                activity.sendCommand(node);
                break;
            }
            case 1: {
                final NumberPickerDialogBinding listBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                final TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(listBinding.getRoot());
                dialog.show();

                // Uses `path` and `asInt`, so a status without `season_mode` seeds the picker with
                // 0.
                int old = activity.status.path("season_mode").asInt();

                listBinding.titleText.setText(R.string.text_season_mode);

                NumberPicker picker = listBinding.numberPicker;
                picker.setMinValue(0);
                // The range 0–2 gives three season options. A stored value outside it is left to
                // `NumberPicker.setValue` to handle.
                picker.setMaxValue(2);
                picker.setValue(old);
                picker.setFormatter(new SwitchFormatter(activity, 27));
                // Blocks focus on the picker's inner text field, so values are chosen by scrolling
                // rather than typing.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);

                listBinding.closeButton.setOnClickListener(new DismissDialogClick(dialog, 12));
                // The OK handler receives the dialog and the binding. It does the saving, since
                // this branch sends nothing itself.
                listBinding.okButton.setOnClickListener(new ActionClickListener(activity, dialog, listBinding, 20));
                break;
            }
            case 2: {
                // Modes 2–5 map directly to `qj_mode` 1–4. The selected button follows through
                // `SwitchStateConsumer` and handler modes 4 and 5.
                ObjectNode node = JsonUtil.newObjectNode().put("qj_mode", 1);
                activity.sendCommand(node);
                break;
            }
            case 3: {
                ObjectNode node = JsonUtil.newObjectNode().put("qj_mode", 2);
                activity.sendCommand(node);
                break;
            }
            case 4: {
                ObjectNode node = JsonUtil.newObjectNode().put("qj_mode", 3);
                activity.sendCommand(node);
                break;
            }
            case 5: {
                ObjectNode node = JsonUtil.newObjectNode().put("qj_mode", 4);
                activity.sendCommand(node);
                break;
            }
            case 6: {
                // Modes 6, 7 and 8 behave identically.
                activity.openAcSettings();
                break;
            }
            case 7: {
                activity.openAcSettings();
                break;
            }
            case 8: {
                activity.openAcSettings();
                break;
            }
            default: {
                Intent intent = new Intent(activity, ActivityDeviceKP1C8810AirFreshSet.class);
                // Copies `xf_k_close` and `xf_speed` from the status into extras of the same name
                // before launching.
                DeviceUtils.putBooleanExtra(activity.status, "xf_k_close", true, intent, "xf_k_close");
                DeviceUtils.putIntExtra(activity.status, "xf_speed", intent, "xf_speed");
                // Launched through `pickerLauncher`, so the screen's result comes back to that
                // launcher's callback rather than to this listener.
                activity.pickerLauncher.launch(intent);
                break;
            }
        }
    }
}
