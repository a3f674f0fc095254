/*
 * Mirrors a number picker's position into a dialog label: on each scroll the new value is used as
 * an index into a list of pairs, and that pair's first element is shown in actionText. Every kind
 * value takes the same path.
 */
package app.infrared.listeners;

import android.util.Pair;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;

import java.util.ArrayList;

public final class PairPickerChangeListener implements NumberPicker.OnValueChangeListener {
    private final int kind;

    private final NumberPickerDialogBinding binding;

    /**
     * Indexed by picker value, so the picker's range must stay within 0 to size minus one. Each
     * element must be a Pair whose first is a CharSequence, or the cast fails.
     */
    private final ArrayList items;

    public PairPickerChangeListener(NumberPickerDialogBinding binding, ArrayList items, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.items = items;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        switch (this.kind) {
            case 0 : {
                NumberPickerDialogBinding binding = this.binding;
                ArrayList items = this.items;
                binding.actionText.setText((CharSequence) ((Pair) items.get(newValue)).first);
                return;
            }
            case 1 : {
                NumberPickerDialogBinding binding = this.binding;
                ArrayList items = this.items;
                binding.actionText.setText((CharSequence) ((Pair) items.get(newValue)).first);
                return;
            }
            default : {
                NumberPickerDialogBinding binding = this.binding;
                ArrayList items = this.items;
                binding.actionText.setText((CharSequence) ((Pair) items.get(newValue)).first);
                return;
            }
        }
    }
}
