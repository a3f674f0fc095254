/*
 * Confirm-button handler for a number-picker bottom sheet. It closes the dialog and then publishes
 * the picker's current value into the given BehaviorSubject, which keeps it as the latest value
 * for subscribers and for later getValue reads. Every mode runs the same two steps.
 */
package app.json;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class KP1C1800DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding binding;
    public final BehaviorSubject valueHolder;

    public KP1C1800DialogConfirmListener(TransparentBottomSheetDialog dialog, NumberPickerDialogBinding binding, BehaviorSubject valueHolder, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.binding = binding;
        this.valueHolder = valueHolder;
    }

    @Override
    public final void onClick(View view) {
        TransparentBottomSheetDialog dialog = this.dialog;
        NumberPickerDialogBinding binding = this.binding;
        BehaviorSubject valueHolder = this.valueHolder;
        switch (mode) {
            case 0 -> {
                dialog.dismiss();
                // The value is boxed to an Integer. Readers such as the parameter screen cast
                // getValue() back to Integer, so this subject must only ever receive integers.
                valueHolder.onNext(binding.numberPicker.getValue());

            }
            case 1 -> {
                dialog.dismiss();
                valueHolder.onNext(binding.numberPicker.getValue());

            }
            default -> {
                dialog.dismiss();
                valueHolder.onNext(binding.numberPicker.getValue());

            }
        }
    }
}
