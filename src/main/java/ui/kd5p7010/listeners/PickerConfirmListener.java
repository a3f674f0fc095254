/*
 * Writes the choice of a picker dialog back into a BehaviorSubject and closes the dialog when OK
 * is tapped.
 */
package ui.kd5p7010.listeners;

import android.view.View;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;
import app.ui.CommonUtils;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * OK button of the thermostat parameter pickers. The picker shows the stored value minus offset,
 * so the chosen position plus offset is stored in value, and the dialog then closes. Every kind
 * (one per screen) does the same.
 */
public final class PickerConfirmListener implements View.OnClickListener {

    public final int kind;
    public final NumberPickerDialogBinding binding;
    /**
     * Positions are shifted down by this amount from the stored values; onClick adds it back.
     */
    public final int offset;
    public final BehaviorSubject value;
    public final TransparentBottomSheetDialog dialog;

    /**
     * binding, value and dialog must all belong to the same open dialog, so the chosen position
     * lands in the right subject.
     */
    public PickerConfirmListener(NumberPickerDialogBinding binding, int offset, BehaviorSubject value, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.offset = offset;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // For example, with an offset of 5 a picker position of 20 stores 25.
        CommonUtils.dismissAfterSet(binding.numberPicker.getValue() + offset, value, dialog);
    }
}
