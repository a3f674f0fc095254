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

    public PickerBinding(LinearLayout root, CustomHorizontalPicker picker,
                         TextView unitText, TextView valueText, int variant) {
        this.root = root;
        this.picker = picker;
        this.unitText = unitText;
        this.valueText = valueText;
    }
}
