/*
 * Handles taps inside the thermostat's bottom-sheet dialogs, branching on an integer fixed at
 * construction. Most branches send a JSON command through the activity, open another screen with
 * the device as an extra, or build a follow-up dialog. Every branch dismisses the dialog the
 * handler was created with. The delay-shutdown flow spans two instances: action 3 builds a picker
 * sheet and wires its OK button to a new handler with action 11. That handler reaches the default
 * branch and sends the activity's delayShutdown value.
 */
package thermostat.kp2c4.callbacks;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.dialog.TransparentBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630HeatTimerData;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.neutral.R;

import app.binding.NumberPickerDialogBinding;

import app.device.mapping.TimerPickerChangeListener;

import app.thermostat.param.DialogDismissListener;

import app.util.JsonUtil;
import app.util.ViewUtils;

import app.listeners.DelayFormatter;

import control.RadioCheckedListener;

import databinding.ActivityTimeListBinding;

public final class ThermostatDialogClickHandler implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;
    /**
     * The sheet this handler closes after acting; for action 11 it is the picker sheet, not the
     * menu that opened it.
     */
    public final TransparentBottomSheetDialog dialog;

    public ThermostatDialogClickHandler(ActivityDeviceThermostatSocketKP2C4 activity, TransparentBottomSheetDialog transparentBottomSheetDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = transparentBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AppCompatDialog dialog = this.dialog;
        ActivityDeviceThermostatSocketKP2C4 activity = this.activity;
        switch (action) {
            case 0:
                activity.resetDelay();
                dialog.dismiss();
                break;
            case 1:
                ArrayNode arrayNode = JsonUtil.newArrayNode();
                // Packs adj and tolr into a JSON array, each defaulting to 0, so status with adj 2
                // and tolr 1 yields the bg_cfg string "[2,1]".
                arrayNode.add(activity.status.path("adj").asInt(0));
                arrayNode.add(activity.status.path("tolr").asInt(0));
                Intent intent = new Intent(activity, (Class<?>) ActivityDeviceParamSetting.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("bg_cfg", arrayNode.toString());
                intent.putExtra("timezone_support_minute", true);
                // Started for a result, so the outcome comes back through the activity's
                // onActivityResult with request code 161.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                break;
            case 2:
                activity.showModeSettings();
                dialog.dismiss();
                break;
            case 3:
                NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                pickerBinding.tipsText.setVisibility(View.VISIBLE);
                NumberPicker numberPicker = pickerBinding.numberPicker;
                // With the picker's default minimum of 0, this gives seven positions, 0 to 6, each
                // rendered as text by DelayFormatter.
                numberPicker.setMaxValue(6);
                // Blocking descendant focus keeps the picker's inner text field from taking focus
                // or raising a keyboard.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new DelayFormatter(activity, 23));
                numberPicker.setValue(0);
                pickerBinding.actionText.setText("");
                // Reset to 0 together with the picker's start value, so pressing OK without
                // scrolling sends delay_shutdown 0 rather than a value left from an earlier
                // session.
                activity.delayShutdown = 0L;
                numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(activity, pickerBinding, 13));
                TransparentBottomSheetDialog transparentBottomSheetDialog2 = new TransparentBottomSheetDialog(activity);
                transparentBottomSheetDialog2.setContentView(pickerBinding.root);
                // The new sheet is shown before the menu sheet that launched it is dismissed at
                // the end of this branch.
                transparentBottomSheetDialog2.show();
                DialogDismissListener dialogDismissListener = new DialogDismissListener(transparentBottomSheetDialog2, 16);
                pickerBinding.closeButton.setOnClickListener(dialogDismissListener);
                ThermostatDialogClickHandler thermostatDialogClickHandler = new ThermostatDialogClickHandler(activity, transparentBottomSheetDialog2, 11);
                // Action 11 has no case of its own and falls to default, which sends delayShutdown
                // and closes this picker sheet.
                pickerBinding.okButton.setOnClickListener(thermostatDialogClickHandler);
                dialog.dismiss();
                break;
            case 4:
                Intent intent2 = new Intent(activity, (Class<?>) ActivityDeviceEnvironmentalDataStatistics.class);
                intent2.putExtra("device", activity.device);
                intent2.putExtra("support_temp", true);
                activity.startActivity(intent2);
                dialog.dismiss();
                break;
            case 5:
                Intent intent3 = new Intent(activity, (Class<?>) ActivityDeviceThermostatKP01C1630HeatTimerData.class);
                intent3.putExtra("device", activity.device);
                activity.startActivity(intent3);
                dialog.dismiss();
                break;
            case 6:
                ActivityTimeListBinding recoverBinding = ActivityTimeListBinding.inflateRadioGroup(LayoutInflater.from(activity));
                // Values 0, 1 and 2 check the first, second and third radio. A missing recover
                // reads as 0 and checks the first, while any value outside 0 to 2 leaves all three
                // unchecked.
                int recover = activity.status.path("recover").asInt(0);
                RadioButton radioButton = recoverBinding.firstRadio;
                boolean checked = false;
                radioButton.setChecked(recover == 0);
                RadioButton radioButton2 = recoverBinding.secondRadio;
                radioButton2.setChecked(recover == 1);
                RadioButton radioButton3 = recoverBinding.thirdRadio;
                if (recover == 2) {
                    checked = true;
                }
                radioButton3.setChecked(checked);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LinearLayout layoutRoot = (LinearLayout) recoverBinding.getRoot();
                builder.setView(layoutRoot);
                // A null listener on the negative button makes Cancel simply close the dialog.
                builder.setNegativeButton(R.string.text_cancel, null);
                // The dialog is created before the group listener is attached, so the listener can
                // be given this AlertDialog.
                AlertDialog alertDialog = builder.create();
                recoverBinding.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(activity, alertDialog, 4));
                alertDialog.show();
                dialog.dismiss();
                break;
            case 7:
                // Sent by the sleep button of the fast-mode sheet; actions 8, 9 and 10 below come
                // from the child, comfortable and strong buttons.
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", 1));
                dialog.dismiss();
                break;
            case 8:
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", 2));
                dialog.dismiss();
                break;
            case 9:
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", 3));
                dialog.dismiss();
                break;
            case 10:
                activity.sendCommand(JsonUtil.newObjectNode().put("shortcut", 4));
                dialog.dismiss();
                break;
            default:
                // Reached by action 11 from the picker's OK button and by any other unlisted
                // value; delayShutdown is 0 unless something changed it after action 3 reset it.
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", activity.delayShutdown));
                dialog.dismiss();
                break;
        }
    }
}
