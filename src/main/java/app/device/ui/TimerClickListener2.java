/*
 * Handles timer screen clicks by type: 0 goes back, 1 saves the timer settings, and any other type
 * opens a new timer detail unless the limit is reached.
 */
package app.device.ui;

import android.view.View;

import app.dialog.ToastHelper;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.neutral.R;

public final class TimerClickListener2 implements View.OnClickListener {

    public final ActivityDeviceTimerV1 activity;

    public final int actionType;

    public TimerClickListener2(ActivityDeviceTimerV1 activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (this.actionType) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.saveTimerSettings();
                break;
            default:
                // Adding is refused with a toast once the list holds 20 timers. Otherwise
                // openTimerDetail gets -1 instead of a list position.
                if (activity.adapter.getData().size() >= 20) {
                    ToastHelper.show(activity, activity.getString(R.string.text_count_up_to_limit));
                } else {
                    activity.openTimerDetail(-1);
                }
        }
    }

}
