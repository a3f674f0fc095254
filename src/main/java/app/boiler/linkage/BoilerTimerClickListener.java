/*
 * Handles dialog button presses for the device screen, with the kind number choosing what a press
 * does. One branch builds a bottom-sheet number picker from 0 to 60, formatted and watched by
 * listeners from the scene package, and wires its close button to DismissDialogListener and its OK
 * button to a DialogActionListener. Another branch opens the timer screen for the current device,
 * and the default branch sends a power command built from the power button's selected state.
 */
package app.boiler.linkage;

import app.binding.NumberPickerDialogBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;

import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;

public final class BoilerTimerClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public BoilerTimerClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are ignored; only kind picks the branch.
        switch (this.kind) {
            case 0: {
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                NumberPickerDialogBinding inflate =
                        NumberPickerDialogBinding.inflate(
                                LayoutInflater.from(activityDeviceBoilerCompanionKP1C17));
                TransparentBottomSheetDialog transparentBottomSheetDialog =
                        new TransparentBottomSheetDialog(activityDeviceBoilerCompanionKP1C17);
                transparentBottomSheetDialog.setContentView(inflate.getRoot());
                // The sheet is shown before the picker is set up; the changes below apply to the
                // already visible view.
                transparentBottomSheetDialog.show();
                inflate.numberPicker.setMaxValue(60);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from
                // taking focus and raising the keyboard.
                inflate.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(inflate.numberPicker);
                inflate.numberPicker.setFormatter(
                        new SwitchFormatter(activityDeviceBoilerCompanionKP1C17, 7));
                // Reset with the displayed action text and the value 0 so each open starts from a
                // clean picker state.
                activityDeviceBoilerCompanionKP1C17.lastUpdateTime = 0L;
                inflate.actionText.setText("");
                inflate.numberPicker.setValue(0);
                inflate.numberPicker.setOnValueChangedListener(
                        new TimePickerValueListener(activityDeviceBoilerCompanionKP1C17, inflate, 4));
                inflate.closeButton.setOnClickListener(
                        new DismissDialogListener(transparentBottomSheetDialog, 2));
                // Confirming goes through the activity's own handler rather than just dismissing.
                inflate.okButton.setOnClickListener(
                        new DialogActionListener(
                                activityDeviceBoilerCompanionKP1C17,
                                transparentBottomSheetDialog,
                                7));
                return;
            }
            case 1: {
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                Intent intent = new Intent();
                intent.setClass(activityDeviceBoilerCompanionKP1C17, ActivityDeviceTimerV1.class);
                // The device object rides as an extra so the timer screen acts on the same device.
                intent.putExtra("device", activityDeviceBoilerCompanionKP1C17.device);
                activityDeviceBoilerCompanionKP1C17.startActivity(intent);
                return;
            }
            default: {
                // Toggles the power state shown by the power button.
                boolean powerOn = !this.activity.binding.powerButton.isSelected();
                ObjectNode node = JsonUtil.newObjectNode();
                // k_close equals the button's current selected state: a selected (on) button sends
                // k_close true, an unselected one sends false.
                node.put("k_close", !powerOn);
                this.activity.sendCommand(node);
                return;
            }
        }
    }
}
