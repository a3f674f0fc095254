package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for dialog_time_range.
 */
public final class TimeRangeDialogBinding {
    public final View rootView;

    public MaterialButton cancelButton;
    public MaterialButton confirmButton;
    public TimePicker endTimePicker;
    public TimePicker startTimePicker;
    public TextView title;

    private TimeRangeDialogBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates dialog_time_range, the start and end time dialog.
     */
    public static TimeRangeDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_time_range, null, false);
        TimeRangeDialogBinding binding = new TimeRangeDialogBinding(root);
        binding.title = root.findViewById(R.id.text_title);
        binding.startTimePicker = root.findViewById(R.id.time_picker_start);
        binding.endTimePicker = root.findViewById(R.id.time_picker_end);
        binding.cancelButton = root.findViewById(R.id.button_cancel);
        binding.confirmButton = root.findViewById(R.id.button_confirm);
        return binding;
    }
}
