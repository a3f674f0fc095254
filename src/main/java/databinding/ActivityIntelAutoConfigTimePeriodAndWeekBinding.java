/*
 * Holds the views of a screen that sets a time period and weekdays: cancel and save buttons and
 * two linear layouts, one for the timer and one for the week, each cast once from views the caller
 * found.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * View binding for the layout activity_intel_auto_config_time_period_and_week. The caller looks the views up and hands them over.
 */
public final class ActivityIntelAutoConfigTimePeriodAndWeekBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonSave;
    public final LinearLayout layoutTimer;
    public final LinearLayout layoutWeek;

    /**
     * view1 to view4 must be the cancel button, save button, timer layout and week layout, in that
     * order, since each is cast to that class and a mismatch throws ClassCastException.
     */
    public ActivityIntelAutoConfigTimePeriodAndWeekBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_intel_auto_config_time_period_and_week (IntelAutoConfigTimePeriodAndWeekActivity)
        buttonCancel = (Button) view1;
        buttonSave = (Button) view2;
        layoutTimer = (LinearLayout) view3;
        layoutWeek = (LinearLayout) view4;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
