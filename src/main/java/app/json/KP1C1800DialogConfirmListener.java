package app.json;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import app.dialog.TransparentBottomSheetDialog;

/**
 * Confirm button for a picker dialog. It closes the dialog and stores the picker position in the
 * holder.
 */
public final class KP1C1800DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final TransparentBottomSheetDialog dialog;
    public final NumberPickerDialogBinding binding;
    public final androidx.appcompat.widget.g valueHolder;

    public KP1C1800DialogConfirmListener(TransparentBottomSheetDialog dialog, NumberPickerDialogBinding binding, androidx.appcompat.widget.g valueHolder, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.binding = binding;
        this.valueHolder = valueHolder;
    }

    @Override
    public final void onClick(View view) {
        TransparentBottomSheetDialog dialog = this.dialog;
        NumberPickerDialogBinding binding = this.binding;
        androidx.appcompat.widget.g valueHolder = this.valueHolder;
        // All three branches behave the same, so mode does not change the result. The picker is
        // read after dismiss, so it still holds the position the user chose.
        switch (mode) {
            case 0 -> {
                dialog.dismiss();
                valueHolder.z(binding.numberPicker.getValue());

            }
            case 1 -> {
                dialog.dismiss();
                valueHolder.z(binding.numberPicker.getValue());

            }
            default -> {
                dialog.dismiss();
                valueHolder.z(binding.numberPicker.getValue());

            }
        }
    }
}
