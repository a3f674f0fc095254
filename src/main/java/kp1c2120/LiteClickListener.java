/*
 * Handles button clicks on the lite thermostat screen, with `kind` choosing the action against the
 * shared activity. Kinds 0 and 2 close the screen. Kinds 1, 8, 9 and the default send a "shortcut"
 * command carrying a fast-mode index. Kinds 3, 4 and 6 read a `Boolean` subject and send a negated
 * flag. Kind 5 opens a bottom-sheet number picker, and kind 7 hands the full control screen's
 * intent back to the caller before closing.
 */
package kp1c2120;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;
import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120LiteActivity;

import app.device.mapping.TimerPickerChangeListener;

import app.dialog.TransparentBottomSheetDialog;

import app.listeners.DelayFormatter;

import app.thermostat.param.DialogDismissListener;

import app.ui.DeviceActionClickListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class LiteClickListener implements View.OnClickListener {
    public final int kind;
    public final KP1C2120LiteActivity activity;

    public LiteClickListener(KP1C2120LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                // Each shortcut kind differs only in which `FastMode` index it sends.
                this.activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Out.index));
                return;
            case 2:
                this.activity.onBackPressed();
                return;
            case 3:
                // The subjects read by the toggle kinds must already hold a `Boolean`, or unboxing
                // `getValue()` fails.
                final boolean k_close = !(boolean)(this.activity.keyLock.getValue());
                final ObjectNode objectNode = JsonUtil.newObjectNode();
                objectNode.put("k_close", !k_close);
                this.activity.sendCommand(objectNode);
                return;
            case 4:
                final boolean b = (boolean)(this.activity.timerWork.getValue());
                final ObjectNode objectNode8 = JsonUtil.newObjectNode();
                objectNode8.put("is_key_lock", !b);
                this.activity.sendCommand(objectNode8);
                return;
            case 5:
                final NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(this.activity));
                final NumberPicker numberPicker = inflate.numberPicker;
                // The picker's minimum is left at its default of 0, giving seven choices, 0 to 6.
                numberPicker.setMaxValue(6);
                // FOCUS_BLOCK_DESCENDANTS: the picker's text field cannot take
                // keyboard focus.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new DelayFormatter(this.activity, 22));
                numberPicker.setValue(0);
                inflate.actionText.setText("");
                // Resets the activity's `lastUpdateTime` to 0 before the change listener is
                // attached, so that listener starts from a cleared timestamp for this dialog.
                this.activity.lastUpdateTime = 0L;
                numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(this.activity, inflate, 12));
                final TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(this.activity);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.show();
                // Both button listeners are attached after `show()`, and each is given this dialog
                // instance.
                inflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 13));
                inflate.okButton.setOnClickListener(new DeviceActionClickListener(24, this.activity, transparentBottomSheetDialog));
                return;
            case 6:
                final boolean b2 = (boolean)(this.activity.shortcut.getValue());
                final ObjectNode objectNode9 = JsonUtil.newObjectNode();
                objectNode9.put("is_timer_work", !b2);
                this.activity.sendCommand(objectNode9);
                return;
            case 7:
                final Intent intent = new Intent(this.activity, KP1C2120Activity.class);
                // Passes the current device along so the full activity opens on the same device.
                intent.putExtra("device", this.activity.device);
                // The caller receives the full-activity intent as an extra, then
                // this screen closes.
                this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intent));
                this.activity.onBackPressed();
                return;
            case 8:
                this.activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Sleep.index));
                return;
            case 9:
                this.activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Children.index));
                return;
            default:
                this.activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", KP1C2120Activity.FastMode.Comfortable.index));
        }
    }
}
