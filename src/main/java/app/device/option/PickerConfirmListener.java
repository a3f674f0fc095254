/*
 * Writes the row chosen in a number-picker dialog back into one of the timer detail activity's
 * BehaviorSubjects, then dismisses the dialog. kind picks the target: 0 the mode, 1 the
 * temperature string, 2 the swing angle, and any other value the fan speed.
 */
package app.device.option;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;

import java.util.List;

import app.dialog.TransparentBottomSheetDialog;

public final class PickerConfirmListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceTimerV2Detail detail;
    public final NumberPickerDialogBinding binding;
    public final List items;
    public final TransparentBottomSheetDialog dialog;

    public PickerConfirmListener(ActivityDeviceTimerV2Detail detail, NumberPickerDialogBinding binding, List items,
            TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.detail = detail;
        this.binding = binding;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The picker value is used as an index into items, so items must be the list the picker's
        // range was built from; a list of another element type throws ClassCastException in the
        // cast below.
        int val = binding.numberPicker.getValue();
        switch (kind) {
            case 0:
                detail.modeHolder.onNext(Optional.of((ModeOption) items.get(val)));
                // the fan speeds depend on the mode, so a new mode clears the chosen speed
                if (detail.fanHolder != null) detail.fanHolder.onNext(Optional.empty());
                dialog.dismiss();
                break;
            case 1:
                // The temperature is kept as its label string, e.g. "26.5", and is parsed to a
                // number only when the timer is saved.
                detail.tempStringHolder.onNext(Optional.of((String) items.get(val)));
                dialog.dismiss();
                break;
            case 2:
                detail.swingHolder.onNext(Optional.of((AngleOption) items.get(val)));
                dialog.dismiss();
                break;
            default:
                detail.fanHolder.onNext(Optional.of((SpeedOption) items.get(val)));
                dialog.dismiss();
                break;
        }
    }
}
