/*
 * Handles four controls on the KP03C0100 socket screen, picked by type. Type 0 sends a k_close
 * command with a sound. Type 1 builds a delay-shutdown number picker in a bottom sheet and resets
 * the activity's delayShutdown to 0 first. Type 2 opens the socket timer config screen with the
 * device. Any other type calls showElectricity. In the picker flow, value changes go to
 * SocketPickerChangeListener with the whole binding, and the OK button goes to
 * SocketDialogClickListener with the sheet.
 */
package app.device.mapping;

import android.view.ViewGroup;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;

public final class Kp03c0100ClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;

    public Kp03c0100ClickListener(ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100, int i) {
        this.type = i;
        this.activity = activityDeviceSocketKP03C0100;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100 = this.activity;
        switch (this.type) {
            case 0:
                // k_close takes the ImageButton's selected state at tap time; unlike the KD7P1
                // toggle, the button stays enabled.
                activityDeviceSocketKP03C0100.sendControlWithSound(activityDeviceSocketKP03C0100.soundId2, JsonUtil.newObjectNode().put("k_close", ((ImageButton) activityDeviceSocketKP03C0100.binding.buttonPower).isSelected()));
                return;
            case 1:
                int i = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceSocketKP03C0100));
                NumberPicker numberPicker = inflate.numberPicker;
                // 60 is the highest delay value the picker can show; the lowest is left at the
                // picker's default.
                numberPicker.setMaxValue(60);
                // FOCUS_BLOCK_DESCENDANTS stops the picker's inner text field from
                // taking focus, so values can only be scrolled, not typed.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                // DelayFormatter, type 1, sets the text shown for each picker value.
                numberPicker.setFormatter(new DelayFormatter(activityDeviceSocketKP03C0100, 1));
                ViewUtils.setDividerColor(numberPicker, 0);
                numberPicker.setValue(0);
                inflate.actionText.setText("");
                // Clearing the label and zeroing delayShutdown matches the picker's start value of
                // 0, so no value from an earlier opening carries over.
                activityDeviceSocketKP03C0100.delayShutdown = 0L;
                // The change listener gets the binding as well as the activity, so it has access
                // to actionText, which was cleared above.
                numberPicker.setOnValueChangedListener(new SocketPickerChangeListener(activityDeviceSocketKP03C0100, inflate, 1));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(activityDeviceSocketKP03C0100);
                transparentBottomSheetDialog.setContentView(inflate.root);
                transparentBottomSheetDialog.show();
                inflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 18));
                // OK gets the sheet so the confirm handler can close it; type 5 selects its branch
                // in SocketDialogClickListener.
                inflate.okButton.setOnClickListener(new SocketDialogClickListener(activityDeviceSocketKP03C0100, transparentBottomSheetDialog, 5));
                return;
            case 2:
                int i2 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.getClass();
                Intent intent = new Intent();
                intent.setClass(activityDeviceSocketKP03C0100, ActivityDeviceSocketTimerConfig.class);
                // The timer config screen gets the whole device object under "device".
                intent.putExtra("device", activityDeviceSocketKP03C0100.device);
                activityDeviceSocketKP03C0100.startActivity(intent);
                return;
            default:
                int i3 = ActivityDeviceSocketKP03C0100.ZERO;
                activityDeviceSocketKP03C0100.showElectricity();
                return;
        }
    }
}
