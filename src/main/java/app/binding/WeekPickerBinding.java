package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for dialog_week_list.
 */
public final class WeekPickerBinding {
    public final View rootView;

    public MaterialButton buttonCancel;
    public MaterialButton buttonConfirm;
    public ListView listView;

    private WeekPickerBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_week_list, the weekday list dialog.
     */
    public static WeekPickerBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_week_list, null, false);
        WeekPickerBinding binding = new WeekPickerBinding(root);
        binding.listView = root.findViewById(R.id.list_week);
        binding.buttonCancel = root.findViewById(R.id.button_cancel);
        binding.buttonConfirm = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
