/*
 * Handles clicks inside the thermostat's bottom sheets, with one instance per button chosen by the
 * action code. Most actions send a single JSON command through the activity's sendCommand and then
 * dismiss the sheet the listener was built with. Actions 4–7 come from the fan sheet's four
 * buttons and set fan_speed to 0–3. Actions 9–11 come from the mode sheet's heat, cool and
 * aeration buttons and set mode to 0–2. Action 2 opens a delay-picker sheet whose OK button gets a
 * new instance with action 8, and action 8 sends the delay picked there.
 */
package thermostat6;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.listeners.DelayFormatter;
import app.util.JsonUtil;
import app.util.ViewUtils;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;

import java.io.Serializable;

import app.device.mapping.TimerPickerChangeListener;
import ui.dialog.DialogDismissListener;

public final class ThermostatDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;
    public final TransparentBottomSheetDialog dialog;

    public ThermostatDialogClickListener(ActivityDeviceThermostatKP01C5610 activity, TransparentBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AppCompatDialog dialogHandle = this.dialog;
        ActivityDeviceThermostatKP01C5610 activity = this.activity;
        // Action 11 has no case of its own and falls to default, like any other unlisted code.
        switch (action) {
            case 0: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.showDeviceSettings();
                dialogHandle.dismiss();
                return;
            }
            case 1: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                Intent intent = new Intent();
                // The timer screen gets the device and the current values of tempSetMax and
                // isKeyLock, under the keys "temp_min" and "temp_max" as written.
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", (Serializable) activity.tempSetMax.getValue());
                intent.putExtra("temp_max", (Serializable) activity.isKeyLock.getValue());
                activity.startActivity(intent);
                dialogHandle.dismiss();
                return;
            }
            case 2: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // A fresh picker binding is inflated on every click, so no state carries over
                // between sheets except through the activity's delayTime.
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                binding.tipsText.setVisibility(View.VISIBLE);
                NumberPicker numberPicker = binding.numberPicker;
                // The range is 0–6, since the minimum stays at its default of 0, and labels come
                // from DelayFormatter. FOCUS_BLOCK_DESCENDANTS stops the picker's
                // text field from taking focus and being edited.
                numberPicker.setMaxValue(6);
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setFormatter(new DelayFormatter(activity, 11));
                // The picker and delayTime are both reset to 0. Pressing OK without scrolling
                // therefore sends delay 0, not a value left from an earlier sheet.
                numberPicker.setValue(0);
                binding.actionText.setText("");
                activity.delayTime = 0L;
                // Each value change goes through TimerPickerChangeListener, which keeps the
                // activity's delayTime and the sheet's text in step with the chosen step.
                numberPicker.setOnValueChangedListener(new TimerPickerChangeListener(activity, binding, 2));
                TransparentBottomSheetDialog sheet = new TransparentBottomSheetDialog(activity);
                sheet.setContentView(binding.root);
                sheet.show();
                DialogDismissListener dismissListener = new DialogDismissListener(sheet, 20);
                binding.closeButton.setOnClickListener(dismissListener);
                // The OK listener is bound to the new picker sheet, not to dialogHandle, so action
                // 8 dismisses the picker once its command is sent.
                ThermostatDialogClickListener okListener = new ThermostatDialogClickListener(activity, sheet, 8);
                binding.okButton.setOnClickListener(okListener);
                // Only the menu sheet that opened the picker is dismissed here; the picker stays
                // open.
                dialogHandle.dismiss();
                return;
            }
            case 3: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // The sheet is dismissed before launching, so it is already gone when the
                // parameter screen's result comes back through resultLauncher.
                dialogHandle.dismiss();
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP01C5610Param.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_max", (Serializable) activity.isKeyLock.getValue());
                activity.resultLauncher.launch(intent);
                return;
            }
            case 4: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // The fan sheet's auto button; 0 here, then 1, 2 and 3 for the one, two and three
                // buttons in the cases that follow.
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", 0));
                dialogHandle.dismiss();
                return;
            }
            case 5: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", 1));
                dialogHandle.dismiss();
                return;
            }
            case 6: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", 2));
                dialogHandle.dismiss();
                return;
            }
            case 7: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("fan_speed", 3));
                dialogHandle.dismiss();
                return;
            }
            case 8: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // Sends whatever delayTime holds when OK is pressed; the picker's change
                // listener keeps it updated.
                activity.sendCommand(JsonUtil.newObjectNode().put("delay_shutdown", activity.delayTime));
                dialogHandle.dismiss();
                return;
            }
            case 9: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // The mode sheet's heat button sends mode 0; cool sends 1 and aeration, through
                // default, sends 2.
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 0));
                dialogHandle.dismiss();
                return;
            }
            case 10: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 1));
                dialogHandle.dismiss();
                return;
            }
            default: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", 2));
                dialogHandle.dismiss();
            }
        }
    }
}
