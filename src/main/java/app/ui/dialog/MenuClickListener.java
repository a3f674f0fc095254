/*
 * Handles the choices made in the air-conditioner screen's menus and sheets, with one action per
 * option fixed at construction. Most options first dismiss the sheet the listener was attached to,
 * then call into the activity (device info, learning, setMode 0-4) or open the infrared settings
 * screen. Two options open a number-picker sheet, one for the delay-off timer and one for the
 * child lock. Any option above 9 sends the chosen delay. The delay value travels through the
 * activity's lastUpdate field: it is reset when the delay picker opens and read when the delay
 * command is sent.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.infrared.listeners.DialogDismissClickListener;
import app.ui.CommonUtils;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.neutral.R;

public final class MenuClickListener implements View.OnClickListener {

    public final int option;
    public final ActivityDeviceInfraredACK5C12 activity;
    /**
     * Sheet that was showing when the listener was created; most options dismiss it before acting.
     */
    public final TransparentBottomSheetDialog dialog;

    public MenuClickListener(final ActivityDeviceInfraredACK5C12 activity, final TransparentBottomSheetDialog dialog, final int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }

    //delay off
    private void setDelay() {
        final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
        final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
        // The menu sheet is closed before the picker sheet is built, so only one sheet shows at a
        // time.
        transparentBottomSheetDialog.dismiss();
        final LayoutInflater layoutInflater = LayoutInflater.from(activityDeviceInfraredACK5C12);
        final NumberPickerDialogBinding numberPickerDialogBinding = NumberPickerDialogBinding.inflate(layoutInflater);
        final TransparentBottomSheetDialog tSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACK5C12);
        tSheetDialog.setContentView(numberPickerDialogBinding.getRoot());
        tSheetDialog.show();
        NumberPicker numberPicker = numberPickerDialogBinding.numberPicker;
        // The picker runs from its default minimum of 0 up to 60 and opens at 0.
        numberPicker.setMaxValue(60);
        // FOCUS_BLOCK_DESCENDANTS keeps the picker's edit field from
        // taking focus and bringing up the keyboard.
        numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeFilters(numberPicker);
        numberPicker.setFormatter(new DelayFormatter(activityDeviceInfraredACK5C12, 0));
        // lastUpdate is the value the delay command sends, so it is cleared here to match the
        // picker's starting value of 0.
        activityDeviceInfraredACK5C12.lastUpdate = 0;
        numberPickerDialogBinding.actionText.setText("");
        numberPicker.setValue(0);
        DelayValueListener delayValueListener = new DelayValueListener(activityDeviceInfraredACK5C12, numberPickerDialogBinding, 0);
        numberPicker.setOnValueChangedListener(delayValueListener);
        DialogDismissClickListener dialogDismissClickListener = new DialogDismissClickListener(tSheetDialog, 12);
        numberPickerDialogBinding.closeButton.setOnClickListener(dialogDismissClickListener);
        MenuClickListener menuClickListener = new MenuClickListener(activityDeviceInfraredACK5C12, tSheetDialog, 10);
        numberPickerDialogBinding.okButton.setOnClickListener(menuClickListener);
        numberPickerDialogBinding.closeButton.setOnClickListener(new DialogDismissClickListener(tSheetDialog, 13));
        numberPickerDialogBinding.okButton.setOnClickListener(new ConfirmClickListener(activityDeviceInfraredACK5C12, numberPickerDialogBinding, tSheetDialog));
    }

    //infraredSettings
    private void infraredSettings() {
            final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
            final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
            transparentBottomSheetDialog.dismiss();
            final Intent intent = new Intent();
            intent.setClass(activityDeviceInfraredACK5C12, ActivityDeviceInfraredParamSetting.class);
            // The settings screen receives the device type and the bg_cfg part of the current
            // status, stored under an extra of the same name.
            intent.putExtra("type", activityDeviceInfraredACK5C12.device.type);
            final JsonNode jsonNode = activityDeviceInfraredACK5C12.status;
            final Intent intent2 = intent;
            final String bg_cfg = "bg_cfg";
            CommonUtils.putNodeExtra(jsonNode, bg_cfg, intent2, bg_cfg);
            // 161 is the request code the activity receives again in its result callback when the
            // settings screen returns.
            activityDeviceInfraredACK5C12.startActivityForResult(intent, 161);
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            case 0: {
                setDelay();
                break;
            }
            case 1: {
                infraredSettings();
                break;
            }
            case 2: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                // Options 2 and 3 only close the sheet and hand over to the activity.
                activityDeviceInfraredACK5C12.openDeviceInfo();
                break;
            }
            case 3: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.openLearning();
                break;
            }
            case 4: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                final LayoutInflater layoutInflater = LayoutInflater.from(activityDeviceInfraredACK5C12);
                final NumberPickerDialogBinding numberPickerDialogBinding = NumberPickerDialogBinding.inflate(layoutInflater);
                final TransparentBottomSheetDialog tSheetDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACK5C12);
                tSheetDialog.setContentView(numberPickerDialogBinding.getRoot());
                tSheetDialog.show();
                numberPickerDialogBinding.titleText.setText(R.string.device_text_child_lock_switch);
                // turnOn is the opposite of the stored child_lock flag, so the picker opens at 1
                // when the lock is off and at 0 when it is on. The action text shows text_open
                // when the lock is currently on and text_close otherwise.
                final boolean turnOn = !activityDeviceInfraredACK5C12.status.path("child_lock").asBoolean(false);
                final String string = activityDeviceInfraredACK5C12.getString(!turnOn ? R.string.text_open : R.string.text_close);
                numberPickerDialogBinding.actionText.setText(string);
                final NumberPicker numberPicker = numberPickerDialogBinding.numberPicker;
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                numberPicker.setValue(turnOn ? 1 : 0);
                // The formatter and value listener use variant 1 here, against variant 0 for the
                // delay picker, and the range is limited to 0 and 1.
                numberPicker.setFormatter(new DelayFormatter(activityDeviceInfraredACK5C12, 1));
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                numberPicker.setOnValueChangedListener(new DelayValueListener(activityDeviceInfraredACK5C12, numberPickerDialogBinding, 1));
                numberPickerDialogBinding.closeButton.setOnClickListener(new DialogDismissClickListener(tSheetDialog, 14));
                numberPickerDialogBinding.okButton.setOnClickListener(new ConfirmClickListener(activityDeviceInfraredACK5C12, tSheetDialog, numberPickerDialogBinding));
                // The calling sheet is dismissed only after the new picker sheet is shown, the
                // reverse of the order in the delay path.
                transparentBottomSheetDialog.dismiss();
                break;
            }
            case 5: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                // Options 5 to 9 pass mode indexes 0 to 4 straight to setMode after closing the
                // sheet.
                activityDeviceInfraredACK5C12.setMode(0);
                break;
            }
            case 6: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setMode(1);
                break;
            }
            case 7: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setMode(2);
                break;
            }
            case 8: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setMode(3);
                break;
            }
            case 9: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                transparentBottomSheetDialog.dismiss();
                activityDeviceInfraredACK5C12.setMode(4);
                break;
            }
            default: {
                final ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                final TransparentBottomSheetDialog transparentBottomSheetDialog = dialog;
                // Any option above 9 sends the delay held in lastUpdate as ir_delay_shutdown, then
                // closes the sheet. The command goes out even when lastUpdate is still 0.
                final ObjectNode put = JsonUtil.newObjectNode().put("ir_delay_shutdown", activityDeviceInfraredACK5C12.lastUpdate);
                activityDeviceInfraredACK5C12.sendCommand(put);
                transparentBottomSheetDialog.dismiss();
                break;
            }
        }
    }

}
