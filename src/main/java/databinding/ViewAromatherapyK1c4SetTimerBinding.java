package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * View binding for the layout view_aromatherapy_k1c4_set_timer. The caller looks the views up and hands them over.
 */
public final class ViewAromatherapyK1c4SetTimerBinding {
    public final LinearLayout rootView;
    public final LinearLayout root;

    public final TimePicker pickerPauseTime;
    public final TimePicker pickerWorkTime;
    public final TimePicker timePickerEnd;
    public final TimePicker timePickerStart;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonCancel;
    public View buttonSave;

    public ViewAromatherapyK1c4SetTimerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // view_aromatherapy_k1c4_set_timer (CallbackDispatcher)
        timePickerStart = (TimePicker) view13;
        timePickerEnd = (TimePicker) view13;
        pickerWorkTime = (TimePicker) view13;
        pickerPauseTime = (TimePicker) view13;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
