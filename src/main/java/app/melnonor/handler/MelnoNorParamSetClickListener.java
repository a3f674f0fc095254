/*
 * Handles taps on the K01C0500 parameter screen, with the kind number choosing the action. Three
 * kinds open a bottom-sheet picker for one of the backlight flag, the time zone or the main
 * display key. Each picker starts from the value held in the screen's subjects (backlightOff,
 * timezone, mainData), and its OK button goes to a listener that writes the choice back. Kind 3
 * goes back. Any other kind returns all three subject values to the calling activity as the result
 * and closes the screen.
 */
package app.melnonor.handler;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.DatePickerDialogBinding;
import app.binding.NumberPickerDialogBinding;
import app.boiler.linkage.ActionClickListener;
import app.boiler.linkage.DismissDialogListener;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;
import com.fenmedex.neutral.R;

import java.io.Serializable;

public final class MelnoNorParamSetClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet;

    public MelnoNorParamSetClickListener(ActivityDeviceMelnoNorSystemK01C0500ParamSet activityParamSet, int kind) {
        this.kind = kind;
        this.paramSet = activityParamSet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(paramSet));

                TransparentBottomSheetDialog backlightOffDialog = new TransparentBottomSheetDialog(paramSet);
                backlightOffDialog.setContentView(binding.root);
                backlightOffDialog.show();

                String titleText = paramSet.getString(R.string.text_extinction_configuration);
                binding.titleText.setText(titleText);

                // The label is read from the current backlightOff value, so it matches the
                // picker's starting position before any scroll.
                String actionText = paramSet.getString(((Boolean) paramSet.backlightOff.getValue()) ? R.string.text_close : R.string.text_open_2);
                binding.valueText.setText(actionText);

                NumberPicker picker = binding.picker;
                picker.setOnValueChangedListener(new MelnoNorParamSetValueListener(paramSet, binding, 1));
                // Picker value 1 means backlight off and 0 means on, which matches
                // MelnoNorParamSetValueListener and MelnoNorParamSetDialogClickListener.
                paramSet.setupPicker(picker, 1, ((Boolean) paramSet.backlightOff.getValue()) ? 1 : 0, paramSet.pickerListener);

                View closeButton = binding.cancelButton;
                closeButton.setOnClickListener(new DismissDialogListener(backlightOffDialog, 11));

                View okButton = binding.okButton;
                // OK goes to MelnoNorParamSetDialogClickListener kind 1. That listener sets
                // backlightOff to true only when the picker rests on 1.
                okButton.setOnClickListener(new MelnoNorParamSetDialogClickListener(paramSet, binding, backlightOffDialog, 1));
                break;
            }
            case 1: {
                DatePickerDialogBinding dialogBinding =
                        DatePickerDialogBinding.inflateTimeZone(LayoutInflater.from(paramSet));

                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(paramSet);
                DeviceUtils.showDialogContent(dialogBinding, dialog);

                TextView titleText = dialogBinding.titleView;
                String titleContent = paramSet.getString(R.string.text_timezone_set);
                titleText.setText(titleContent);

                // The time zone is stored as one signed integer, which the two pickers below split
                // into a sign and a size.
                int timezone = (Integer) paramSet.timezone.getValue();

                // Left picker holds the sign, right picker the absolute offset
                NumberPicker pickerLeft = (NumberPicker) dialogBinding.leftPicker;
                // The sign picker gets 1 only for a positive offset. An offset of -8 gives left 0
                // and right 8, +8 gives left 1 and right 8, and 0 gives left 0 and right 0.
                paramSet.setupPicker(pickerLeft, 1, timezone > 0 ? 1 : 0, paramSet.valueMapper);

                NumberPicker pickerRight = (NumberPicker) dialogBinding.rightPicker;
                // The right picker's upper bound is 12.
                paramSet.setupPicker(pickerRight, 12, Math.abs(timezone), null);

                Button buttonCancel = dialogBinding.cancelButton;
                buttonCancel.setOnClickListener(new DismissDialogListener(dialog, 12));

                Button buttonOk = dialogBinding.confirmButton;
                // Confirm goes to ActionClickListener kind 3 with this binding and dialog, so the
                // two pickers are read there.
                buttonOk.setOnClickListener(new ActionClickListener(paramSet, dialogBinding, dialog, 3));
                break;
            }
            case 2: {
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(paramSet));

                TransparentBottomSheetDialog mainDataDialog = new TransparentBottomSheetDialog(paramSet);

                mainDataDialog.setContentView(binding.root);
                mainDataDialog.show();

                String titleText = paramSet.getString(R.string.text_main_data_display);
                binding.titleText.setText(titleText);

                String defaultActionText = ActivityDeviceMelnoNorSystemK01C0500.DataType.fromValue((Integer) paramSet.mainData.getValue()).getName();
                binding.valueText.setText(defaultActionText);

                NumberPicker picker = binding.picker;
                picker.setOnValueChangedListener(new MelnoNorParamSetValueListener(paramSet, binding, 0));

                String defaultKey = ActivityDeviceMelnoNorSystemK01C0500.DataType.fromValue((Integer) paramSet.mainData.getValue()).getKey();
                // The picker walks the indexes of paramSet.keys, from 0 to size - 1. The starting
                // index is the position of the current main data key, and indexOf returns -1 if
                // that key is not in the list.
                paramSet.setupPicker(picker, paramSet.keys.size() - 1, paramSet.keys.indexOf(defaultKey), paramSet.keyFormatter);

                View closeButton = binding.cancelButton;
                closeButton.setOnClickListener(new DismissDialogListener(mainDataDialog, 10));

                View okButton = binding.okButton;
                // OK goes to MelnoNorParamSetDialogClickListener kind 0, which stores the picker's
                // index into mainData.
                okButton.setOnClickListener(new MelnoNorParamSetDialogClickListener(paramSet, binding, mainDataDialog, 0));
                break;
            }
            case 3: {
                paramSet.onBackPressed();
                break;
            }
            default: {
                // The three extras carry the subjects' current values under the same names the
                // main screen used when it opened this one with request code 178.
                Intent result = new Intent();
                result.putExtra("time_zone", (Serializable) paramSet.timezone.getValue());
                result.putExtra("main_data", (Serializable) paramSet.mainData.getValue());
                result.putExtra("bk_light_off", (Serializable) paramSet.backlightOff.getValue());

                paramSet.setResult(Activity.RESULT_OK, result);
                paramSet.finish();
            }
        }

    }
}
