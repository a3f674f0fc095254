/*
 * Routes clicks on the KP03C0600 lite screen to one action per type: going back, returning a
 * fast-control intent to the caller, toggling power, a delay-shutdown picker, the timer screen, or
 * the activity's more menu. The picker path shares the activity's delayShutdown with
 * TimerPickerChangeListener type 0, which rewrites it while the user scrolls, and the sheet's OK
 * button is given the same activity and sheet.
 */
package app.device.mapping;

import android.view.ViewGroup;
import android.app.Activity;
import app.binding.NumberPickerDialogBinding;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;
import com.fenmedex.app.device.socket.KP03C0600LiteActivity;

import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DialogDismissListener;
import app.listeners.DelayFormatter;
import app.device.type.DeviceTypeRegistry;
import app.ui.DeviceActionClickListener;
import app.util.JsonUtil;
import app.util.ViewUtils;

/**
 * Click handler for the KP03C0600 lite screen; {@code type} selects which view it handles.
 */
public final class LiteActivityClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 and 1 both go back, and any value not matched by a
     * case, 6 or above or negative, calls onMoreClick.
     */
    public final int type;
    public final KP03C0600LiteActivity activity;

    public LiteActivityClickListener(final KP03C0600LiteActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        int i = this.type;
        KP03C0600LiteActivity kP03C0600LiteActivity = this.activity;
        switch (i) {
            case 0:
                kP03C0600LiteActivity.onBackPressed();
                return;
            case 1:
                kP03C0600LiteActivity.onBackPressed();
                return;
            case 2:
                // The registry picks the screen for the device's type. When it yields no intent,
                // the click does nothing and the screen stays open.
                Intent intentP = DeviceTypeRegistry.forType(kP03C0600LiteActivity.device.type).createIntent(kP03C0600LiteActivity);
                if (intentP != null) {
                    intentP.putExtra("device", kP03C0600LiteActivity.device);
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_KEY_FAST_CONTROL_INTENT", intentP);
                    // The caller finds the device screen's intent under
                    // "INTENT_KEY_FAST_CONTROL_INTENT" in the result data.
                    kP03C0600LiteActivity.setResult(Activity.RESULT_OK, intent);
                    // The result is set before leaving so the caller receives it when this screen
                    // finishes; a result set after finishing would not reach it.
                    kP03C0600LiteActivity.onBackPressed();
                    return;
                }
                return;
            case 3:
                // switched is the inverse of the button's current selection, and k_close is sent
                // as its inverse again, so it equals the current selection: a selected button
                // sends true, an unselected one false.
                boolean switched = !kP03C0600LiteActivity.binding.powerButton.isSelected();
                kP03C0600LiteActivity.sendControl(JsonUtil.newObjectNode().put("k_close", !switched));
                return;
            case 4:
                kP03C0600LiteActivity.getClass();
                NumberPickerDialogBinding bindingInflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(kP03C0600LiteActivity));
                TransparentBottomSheetDialog transparentBottomSheetDialog = new TransparentBottomSheetDialog(kP03C0600LiteActivity);
                transparentBottomSheetDialog.setContentView(bindingInflate.root);
                transparentBottomSheetDialog.show();
                bindingInflate.actionText.setText("");
                // Resetting to 0 matches the picker's starting value of 0, so confirming without
                // scrolling does not reuse a delay left from an earlier sheet.
                kP03C0600LiteActivity.delayShutdown = 0L;
                bindingInflate.numberPicker.setMinValue(0);
                bindingInflate.numberPicker.setMaxValue(60);
                bindingInflate.numberPicker.setValue(0);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's text field from taking
                // focus and raising the keyboard.
                bindingInflate.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(bindingInflate.numberPicker);
                bindingInflate.numberPicker.setFormatter(new DelayFormatter(kP03C0600LiteActivity, 9));
                // Type 0 of this listener zeroes delayShutdown at 0 and otherwise stores the time
                // that many minutes ahead, showing it as HH:mm in actionText.
                bindingInflate.numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(kP03C0600LiteActivity, bindingInflate, 0));
                bindingInflate.closeButton.setOnClickListener(new DialogDismissListener(transparentBottomSheetDialog, 24));
                bindingInflate.okButton.setOnClickListener(new DeviceActionClickListener(19, kP03C0600LiteActivity, transparentBottomSheetDialog));
                return;
            case 5:
                kP03C0600LiteActivity.getClass();
                Intent timerIntent = new Intent();
                timerIntent.setClass(kP03C0600LiteActivity, ActivityDeviceSocketTimerConfig.class);
                timerIntent.putExtra("device", kP03C0600LiteActivity.device);
                kP03C0600LiteActivity.startActivity(timerIntent);
                return;
            default:
                kP03C0600LiteActivity.onMoreClick();
                return;
        }
    }
}
