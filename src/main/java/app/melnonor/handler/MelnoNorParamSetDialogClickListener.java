/*
 * Handles the OK buttons of the parameter screen's single-picker sheets. It reads the picker's
 * final value and stores it in the matching subject. Kind 0 writes the main data index through
 * CommonUtils.dismissAfterSet. Any other kind sets the backlight flag and then dismisses the sheet
 * itself.
 */
package app.melnonor.handler;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500ParamSet;

public final class MelnoNorParamSetDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet;
    public final NumberPickerDialogBinding binding;
    public final TransparentBottomSheetDialog dialog;

    public MelnoNorParamSetDialogClickListener(ActivityDeviceMelnoNorSystemK01C0500ParamSet paramSet, NumberPickerDialogBinding binding, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.paramSet = paramSet;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                NumberPicker keyHandle = binding.picker;
                // The value stored is the picker index, which is the position in paramSet.keys,
                // not the key text.
                CommonUtils.dismissAfterSet(keyHandle.getValue(), paramSet.mainData, dialog);
                break;
            }
            default: {
                NumberPicker closeDevice = binding.picker;
                // A picker value of 1 becomes true (backlight off), and 0 becomes false. This
                // matches how the sheet set the picker's starting position.
                boolean retValue = (closeDevice.getValue() == 1);
                paramSet.backlightOff.onNext(retValue);
                dialog.dismiss();
            }
        }

    }
}
