/*
 * Confirm button handler for a number picker bottom sheet on the loop timer detail screen. It
 * passes three things to CommonUtils.applyPickerValue: the picked value, one of the activity's
 * start or end hour or minute fields, and the dialog. The type chooses the field, and the sheet's
 * binding supplies the value.
 */
package app.device.ui;

import android.view.View;

import app.ui.CommonUtils;
import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;

public final class LoopTimerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceLoopTimerDetail activity;
    public final NumberPickerDialogBinding binding;
    public final TransparentBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // Each type writes the picked value into a different timer field
        switch (this.type) {
            // Type 0 sets the end minute, 1 the start minute and 2 the end hour. Type 3, or any
            // other value, sets the start hour.
            case 0:
                CommonUtils.applyPickerValue(binding.numberPicker.getValue(), activity.endMinute, dialog);
                return;
            case 1:
                CommonUtils.applyPickerValue(binding.numberPicker.getValue(), activity.startMinute, dialog);
                return;
            case 2:
                CommonUtils.applyPickerValue(binding.numberPicker.getValue(), activity.endHour, dialog);
                return;
            default:
                CommonUtils.applyPickerValue(binding.numberPicker.getValue(), activity.startHour, dialog);
                return;
        }
    }

    public LoopTimerClickListener(ActivityDeviceLoopTimerDetail activityDeviceLoopTimerDetail, NumberPickerDialogBinding numberPickerDialogBinding, TransparentBottomSheetDialog transparentBottomSheetDialog, int i) {
        this.type = i;
        this.activity = activityDeviceLoopTimerDetail;
        this.binding = numberPickerDialogBinding;
        this.dialog = transparentBottomSheetDialog;
    }
}
