/*
 * Inflates dialog_number_picker_value with no parent and finds its title, value text, number
 * picker and two buttons by id, returning them together. root and rootView name the same inflated
 * view. The caller attaches that view to a dialog itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for dialog_number_picker_value.
 */
public final class ViewPowerMemoryBinding {
    public final View rootView;
    public final View root;

    public MaterialButton buttonCancel;
    public MaterialButton buttonConfirm;
    public NumberPicker picker;
    public TextView textTitle;
    public TextView textValue;

    /**
     * Private, so inflate is the only way to build one; it sets the fields right after
     * construction.
     */
    private ViewPowerMemoryBinding(View rootView) {
        this.rootView = rootView;
        this.root = this.rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_number_picker_value, a number picker dialog with title and value.
     */
    public static ViewPowerMemoryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_number_picker_value, null, false);
        ViewPowerMemoryBinding binding = new ViewPowerMemoryBinding(root);
        binding.textTitle = root.findViewById(R.id.text_title);
        binding.textValue = root.findViewById(R.id.text_value);
        // The picker is found by the id number_picker, not by an id matching the field name.
        binding.picker = root.findViewById(R.id.number_picker);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
