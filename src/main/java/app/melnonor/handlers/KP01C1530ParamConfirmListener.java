/*
 * Applies the value picked in a number-picker bottom sheet to one setting of the KP01C1530
 * parameter screen, then dismisses the sheet. The mode picks the setting and how the picker index
 * becomes the stored value: passed as is, compared with 1, looked up in a small level table, or
 * shifted by 9. Modes 0, 2, 3 and 4 also set the activity's paramChanged flag; mode 1 and the
 * default branch leave it unchanged.
 */
package app.melnonor.handlers;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

/**
 * Confirm click listener for KP01C1530ParamSet
 */

public final class KP01C1530ParamConfirmListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;
    public final NumberPickerDialogBinding binding;
    public final BottomSheetDialog bottomSheet;

    public KP01C1530ParamConfirmListener
            (ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
             NumberPickerDialogBinding binding, BottomSheetDialog bottomSheet, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View v) {

        switch (mode){
            case 0:
                activity.paramChanged = true;
                int picked = binding.numberPicker.getValue();
                activity.valueSetting.update(picked);
                bottomSheet.dismiss();
                break;
            case 1:
                // Picker value 1 becomes true and any other value false; this branch does not
                // touch paramChanged.
                activity.supportSetting.update(binding.numberPicker.getValue() == 1);
                bottomSheet.dismiss();
                break;
            case 2:
                activity.paramChanged = true;
                int option = binding.numberPicker.getValue();
                activity.optionSetting.update(option);
                bottomSheet.dismiss();
                break;
            case 3:
                activity.paramChanged = true;
                final int upperLevel;
                // Index 1 gives 20, 2 gives 30 and 3 gives 50; any other index, including 0, gives
                // 51.
                switch (binding.numberPicker.getValue()) {
                    case 1:
                        upperLevel = 20;
                        break;
                    case 2:
                        upperLevel = 30;
                        break;
                    case 3:
                        upperLevel = 50;
                        break;
                    default:
                        upperLevel = 51;
                        break;
                }
                activity.upperLevelSetting.update(upperLevel);
                bottomSheet.dismiss();
                break;
            case 4:
                activity.paramChanged = true;
                final int lowerLevel;
                // Index 1 gives 5, 2 gives 10 and 3 gives 20; any other index gives 51.
                switch (binding.numberPicker.getValue()) {
                    case 1:
                        lowerLevel = 5;
                        break;
                    case 2:
                        lowerLevel = 10;
                        break;
                    case 3:
                        lowerLevel = 20;
                        break;
                    default:
                        lowerLevel = 51;
                        break;
                }
                activity.lowerLevelSetting.update(lowerLevel);
                bottomSheet.dismiss();
                break;
            default:
                // Any mode above 4 lands here and subtracts 9 from the picker index, so 9 stores
                // 0, 0 stores -9 and 12 stores 3.
                activity.offsetSetting.update(binding.numberPicker.getValue() - 9);
                bottomSheet.dismiss();
                break;
        }
    }
}
