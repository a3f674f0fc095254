/*
 * Holds the timer editor's cancel and save buttons and its power, time and week rows, cast from
 * the first five positional views; the mapping is the same for every variant value.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout activity_device_timer_v2_detail. The caller looks the views up and hands them over.
 */
public final class FormEditorBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonSave;
    public final ConstraintLayout layoutPower;
    public final ConstraintLayout layoutTime;
    public final ConstraintLayout layoutWeek;

    public FormEditorBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_device_timer_v2_detail (ActivityDeviceTimerV2Detail)
        buttonCancel = (Button) view1;
        buttonSave = (Button) view2;
        // The three rows are ConstraintLayouts at positions 3, 4 and 5, in power, time, week
        // order; any other widget type there throws ClassCastException.
        layoutPower = (ConstraintLayout) view3;
        layoutTime = (ConstraintLayout) view4;
        layoutWeek = (ConstraintLayout) view5;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
