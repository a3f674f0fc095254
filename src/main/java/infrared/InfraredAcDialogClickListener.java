/*
 * Handles clicks inside the bottom sheets that the control listener opens. The action number picks
 * the behavior, and every action dismisses the sheet passed in, some before their work and some
 * after. Some actions open a second step: a number picker for delayed shutdown or child lock, an
 * alert, or another activity. The delay picker's OK button is a new instance of this class with
 * action 8, which sends the activity's delayShutdown after the picker resets it to 0 on opening.
 * Other actions send self-defined learning commands or call selectMode with a mode index.
 */
package infrared;

import app.binding.NumberPickerDialogBinding;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAdvanceSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.neutral.R;

import app.boiler.linkage.ActionClickListener;

import app.infrared.listeners.DialogDismissClickListener;

import app.dialog.TransparentBottomSheetDialog;

import app.json.DeviceUtils;

import app.util.JsonUtil;
import app.util.ViewUtils;

public final class InfraredAcDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceInfraredACKP5C1 activity;
    /**
     * This sheet is the one the click came from, or for action 8 the picker sheet. Each action
     * dismisses it.
     */
    public final TransparentBottomSheetDialog dialog;

    public InfraredAcDialogClickListener(ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1,
                                         TransparentBottomSheetDialog transparentBottomSheetDialog,
                                         int i) {
        this.action = i;
        this.activity = activityDeviceInfraredACKP5C1;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = this.activity;
        final TransparentBottomSheetDialog dialog = this.dialog;
        switch (action) {
            case 0: {
                dialog.dismiss();
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceInfraredACKP5C1));
                TransparentBottomSheetDialog pickerDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACKP5C1);
                pickerDialog.setContentView(pickerBinding.root);
                pickerDialog.show();
                NumberPicker numberPicker = pickerBinding.numberPicker;
                // Only the maximum is set, and NumberPicker's minimum defaults to 0, so the range
                // is 0 to 60. PickerFormatter with mode 0 supplies the shown text.
                numberPicker.setMaxValue(60);
                // 阻止子视图获取焦点
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new PickerFormatter(activityDeviceInfraredACKP5C1, 0));
                // The reset matches the picker's starting value of 0, so pressing OK without
                // scrolling sends 0.
                activityDeviceInfraredACKP5C1.delayShutdown = 0L;
                pickerBinding.actionText.setText("");
                numberPicker.setValue(0);
                numberPicker.setOnValueChangedListener(new PickerValueListener(activityDeviceInfraredACKP5C1, pickerBinding, 0));
                DialogDismissClickListener dismissListener = new DialogDismissClickListener(pickerDialog, 22);
                pickerBinding.closeButton.setOnClickListener(dismissListener);
                // OK reuses this class with action 8, bound to the picker sheet, so the command is
                // sent and that sheet closes.
                InfraredAcDialogClickListener okListener = new InfraredAcDialogClickListener(activityDeviceInfraredACKP5C1, pickerDialog, 8);
                pickerBinding.okButton.setOnClickListener(okListener);
                return;
            }
            case 1:
                dialog.dismiss();
                final String libBrand = activityDeviceInfraredACKP5C1.status.path("ir_lib_pp").asText("");
                final String libModel = activityDeviceInfraredACKP5C1.status.path("ir_lib_xh").asText("");
                // Both ir_lib_pp and ir_lib_xh must be non-empty. Otherwise a non-cancelable alert
                // asks for remote learning first, and nothing else opens.
                if (TextUtils.isEmpty(libModel) || TextUtils.isEmpty(libBrand)) {
                    DialogClickListener listener = new DialogClickListener(activityDeviceInfraredACKP5C1, 0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceInfraredACKP5C1);
                    AlertDialog.Builder params = builder;
                    params.setMessage("请先进行遥控学习");
                    params.setCancelable(false);
                    builder.setPositiveButton(android.R.string.ok, listener);
                    builder.show();
                } else if (activityDeviceInfraredACKP5C1.getSpecialShutdown().first) {
                    DialogClickListener listener = new DialogClickListener(activityDeviceInfraredACKP5C1, 1);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceInfraredACKP5C1);
                    builder.setMessage(R.string.text_special_shutdown_tips);
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null);
                    builder.setPositiveButton(R.string.text_continue_to_use, listener);
                    builder.show();
                } else {
                    // Otherwise the high-order mode screen opens directly, with the device passed
                    // as an extra.
                    Intent intent = new Intent();
                    intent.setClass(activityDeviceInfraredACKP5C1, ActivityDeviceInfraredHighOrderMode.class);
                    intent.putExtra("device", activityDeviceInfraredACKP5C1.device);
                    activityDeviceInfraredACKP5C1.startActivity(intent);
                }
                return;
            case 2:
                dialog.dismiss();
                // This follows the same confirm-first pattern with DialogClickListener 2. Without
                // a special shutdown, openGuardedFeature runs at once.
                if (activityDeviceInfraredACKP5C1.getSpecialShutdown().first) {
                    DialogClickListener listener = new DialogClickListener(activityDeviceInfraredACKP5C1, 2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activityDeviceInfraredACKP5C1);
                    builder.setMessage(R.string.text_special_shutdown_tips);
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null);
                    builder.setPositiveButton(R.string.text_continue_to_use, listener);
                    builder.show();
                } else {
                    activityDeviceInfraredACKP5C1.openGuardedFeature();
                }
                return;
            case 3:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.openExtraFeature();
                return;
            case 4: {
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activityDeviceInfraredACKP5C1));
                TransparentBottomSheetDialog pickerDialog = new TransparentBottomSheetDialog(activityDeviceInfraredACKP5C1);
                pickerDialog.setContentView(pickerBinding.root);
                pickerDialog.show();
                pickerBinding.titleText.setText(R.string.device_text_child_lock_switch);
                // 0 表示童锁已开启
                int lockValue = !activityDeviceInfraredACKP5C1.status.path("child_lock").asBoolean(false) ? 1 : 0;
                String text = activityDeviceInfraredACKP5C1.getString(lockValue == 0 ? R.string.text_open : R.string.text_close);
                pickerBinding.actionText.setText(text);
                NumberPicker numberPicker = pickerBinding.numberPicker;
                // The picker spans only 0 and 1 and starts at the value derived from child_lock.
                // For example, child_lock true starts at 0 with the text_open label.
                // ActionClickListener 16 receives the binding for OK.
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                numberPicker.setValue(lockValue);
                numberPicker.setFormatter(new PickerFormatter(activityDeviceInfraredACKP5C1, 1));
                ViewUtils.removeFilters(numberPicker);
                // 阻止子视图获取焦点
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                numberPicker.setOnValueChangedListener(new PickerValueListener(activityDeviceInfraredACKP5C1, pickerBinding, 1));
                DialogDismissClickListener dismissListener = new DialogDismissClickListener(pickerDialog, 23);
                pickerBinding.closeButton.setOnClickListener(dismissListener);
                ActionClickListener okListener = new ActionClickListener(activityDeviceInfraredACKP5C1, pickerDialog, pickerBinding, 16);
                pickerBinding.okButton.setOnClickListener(okListener);
                // The originating sheet closes only after the picker sheet is built and shown.
                dialog.dismiss();
                return;
            }
            case 5:
                Intent intent2 = new Intent(activityDeviceInfraredACKP5C1, (Class<?>) ActivityDeviceInfraredAdvanceSet.class);
                JsonNode node = activityDeviceInfraredACKP5C1.status;
                // ir_ac_recv_close is copied from status into the intent under the same key,
                // defaulting to false. 161 is the request code for the result.
                DeviceUtils.putBooleanExtra(node, "ir_ac_recv_close", false, intent2, "ir_ac_recv_close");
                activityDeviceInfraredACKP5C1.startActivityForResult(intent2, 161);
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                ObjectNode createObjectNode = JsonUtil.newObjectNode();
                // Actions 6 and 7 differ only in ir_selfdef_index (0 or 1). The study command is
                // sent before showStudyDialog opens.
                createObjectNode.put("ir_selfdef_index", 0);
                createObjectNode.put("ir_selfdef_study", 1);
                activityDeviceInfraredACKP5C1.sendCommand(createObjectNode);
                activityDeviceInfraredACKP5C1.showStudyDialog();
                return;
            case 7:
                dialog.dismiss();
                ObjectNode createObjectNode2 = JsonUtil.newObjectNode();
                createObjectNode2.put("ir_selfdef_index", 1);
                createObjectNode2.put("ir_selfdef_study", 1);
                activityDeviceInfraredACKP5C1.sendCommand(createObjectNode2);
                activityDeviceInfraredACKP5C1.showStudyDialog();
                return;
            case 8:
                // delayShutdown is a long, so it is stored as a long value in the command.
                activityDeviceInfraredACKP5C1.sendCommand(JsonUtil.newObjectNode().put("ir_delay_shutdown", activityDeviceInfraredACKP5C1.delayShutdown));
                dialog.dismiss();
                return;
            case 9:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.selectMode(0);
                return;
            case 10:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.selectMode(1);
                return;
            case 11:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.selectMode(2);
                return;
            case 12:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.selectMode(3);
                return;
            // The default covers action 13 and any unlisted number, all of which select mode 4.
            default:
                dialog.dismiss();
                activityDeviceInfraredACKP5C1.selectMode(4);
                return;
        }
    }
}
