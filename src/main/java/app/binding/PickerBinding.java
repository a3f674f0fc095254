package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.widget.CustomHorizontalPicker;

/**
 * Holds a horizontal picker with its value and unit labels. References are stored as passed,
 * without null checks.
 */
public final class PickerBinding {
    public final LinearLayout root;

    public final CustomHorizontalPicker picker;

    public final TextView unitText;

    public final TextView valueText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public TextView cancelText;
    public TextView okText;

    public PickerBinding(LinearLayout root, CustomHorizontalPicker picker,
                         TextView unitText, TextView valueText, int variant) {
        this.cancelText = unitText;
        this.okText = valueText;
        this.root = root;
        this.picker = picker;
        this.unitText = unitText;
        this.valueText = valueText;
    }
}
