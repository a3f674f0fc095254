/*
 * Runs the action confirmed in one of LiteClickListener's power dialogs, and the kind picks which
 * one. Kind 0 opens a bottom-sheet picker for a delay. Kind 1 sends a power command. Any other
 * kind starts the timer screen for the device.
 */
package app.boiler.linkage;

import app.binding.NumberPickerDialogBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;

import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.SwitchFormatter;
import app.scene.listener.TimePickerValueListener;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

public final class LiteDialogClickListener implements DialogInterface.OnClickListener {

    // Selects which confirmed power action this instance performs.
    private final int kind;

    private final KP1C17LiteActivity activity;

    public LiteDialogClickListener(KP1C17LiteActivity liteActivity, int i) {
        this.kind = i;
        this.activity = liteActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Inflated through the binding, whose views are then shared by the value listener
                // and the ok listener.
                NumberPickerDialogBinding bind = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(this.activity);
                transparentBottomSheetDialog.setContentView(bind.root);
                transparentBottomSheetDialog.show();
                NumberPicker numberPicker = bind.numberPicker;
                // The minimum stays at its default of 0, so the picker spans 0 to 60, each value
                // shown through the formatter.
                numberPicker.setMaxValue(60);
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new SwitchFormatter(this.activity, 10));
                // delayTime and the message text are reset before the value is set to 0, so each
                // opening starts from zero rather than from the last choice.
                this.activity.delayTime = 0L;
                bind.messageText.setText("");
                numberPicker.setValue(0);
                numberPicker.setOnValueChangedListener(new TimePickerValueListener(this.activity, bind, 7));
                // Close only dismisses the sheet, while the ok listener receives the activity and
                // the sheet.
                DismissDialogListener dismissListener = new DismissDialogListener(transparentBottomSheetDialog, 5);
                bind.closeButton.setOnClickListener(dismissListener);
                DeviceActionClickListener okListener = new DeviceActionClickListener(2, this.activity, transparentBottomSheetDialog);
                bind.okButton.setOnClickListener(okListener);
                return;
            case 1:
                // z is the inverse of the power button's selected state and k_close is sent as !z,
                // so k_close equals the current state: a selected button sends true, an unselected
                // one false.
                boolean z = !this.activity.binding.buttonPower.isSelected();
                ObjectNode objectNode = JsonUtil.newObjectNode();
                objectNode.put("k_close", !z);
                this.activity.sendCommand(objectNode);
                return;
            default:
                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceTimerV1.class);
                // The timer screen is started directly with only the device extra, unlike the
                // result hand-off that LiteClickListener uses.
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                return;
        }
    }
}
