/*
 * Rewrites the dialog's action text on every turn of the picker and keeps no state of its own, so
 * the text shows only the latest position.
 */
package app.boiler.linkage;

import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;

import java.util.Locale;

/**
 * Shows the temperature the picker stands on in the dialog's action text while it turns. Kind 1 is
 * the temperature correction, whose picker position is the correction plus 9 (position 6 shows
 * "-3℃"); every other kind picks the temperature itself.
 */
public final class PickerTempListener implements NumberPicker.OnValueChangeListener {
    public final NumberPickerDialogBinding binding;
    public final int kind;

    public PickerTempListener(NumberPickerDialogBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // For kind 1, position 12 gives 3 and position 9 gives 0; any other kind prints the
        // position unchanged.
        int temperature = kind == 1 ? newValue - 9 : newValue;
        // The default locale decides which digits %d prints.
        binding.actionText.setText(String.format(Locale.getDefault(), "%d℃", temperature));
    }
}
