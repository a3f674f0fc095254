/*
 * Confirms a number-picker dialog on the timer detail screen and writes the picked value back into
 * the owner: mode 0 stores a switch line, any other mode stores the on or off action.
 */
package cymeVik;

import android.view.View;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;

public final class TimerDetailPickerConfirmListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400TimerDetail owner;
    private final NumberPickerDialogBinding binding;
    private final TransparentBottomSheetDialog dialog;


    public TimerDetailPickerConfirmListener(
            ActivityDeviceSmartSwitchKP04C0400TimerDetail owner, NumberPickerDialogBinding binding,
            TransparentBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                CommonUtils.dismissAfterSet(binding.numberPicker.getValue(), owner.lineValue, dialog);
            }
            default -> {
                int value = binding.numberPicker.getValue();
                // Wheel position 1 becomes true and 0 becomes false before it is pushed into
                // switchOnValue, the value the detail screen's save step later reads.
                owner.switchOnValue.onNext(value == 1);
                dialog.dismiss();
            }
        }
    }
}
