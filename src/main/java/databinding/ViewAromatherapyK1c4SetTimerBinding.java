/*
 * Wraps the views of view_aromatherapy_k1c4_set_timer that the caller has found. The constructor
 * casts the views it keeps into final fields, and getRoot returns the root LinearLayout, which is
 * also held as root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

/**
 * View binding for the layout view_aromatherapy_k1c4_set_timer. The caller looks the views up and hands them over.
 */
public final class ViewAromatherapyK1c4SetTimerBinding {
    public final LinearLayout rootView;
    public final LinearLayout root;

    /**
     * Typed as View rather than Button, so whatever is passed as view1 is stored without a cast.
     */
    public final View buttonCancel;
    public final Button buttonSave;
    public final NumberPicker pickerPauseTime;
    public final NumberPicker pickerWorkTime;
    public final TextView textTitle;
    public final TimePicker timePickerEnd;
    public final TimePicker timePickerStart;

    /**
     * Reads view1, view2 and view10 to view14; each of these except view1 is cast, and a view of
     * the wrong type throws ClassCastException.
     */
    public ViewAromatherapyK1c4SetTimerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // view_aromatherapy_k1c4_set_timer (CallbackDispatcher)
        buttonCancel = view1;
        buttonSave = (Button) view2;
        pickerPauseTime = (NumberPicker) view10;
        pickerWorkTime = (NumberPicker) view11;
        textTitle = (TextView) view12;
        timePickerEnd = (TimePicker) view13;
        timePickerStart = (TimePicker) view14;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
