/*
 * Handles view clicks on the timer list screen, and the action number picks the response. Action 0
 * goes back, 1 saves the timers, and any other value opens the detail screen for a new timer
 * unless the list is already full.
 */
package app.device.option;

import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

/**
 * 系统定时 的点击事件
 */
public final class DeviceTimerV2ClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceTimerV2 activity;

    public DeviceTimerV2ClickListener(ActivityDeviceTimerV2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.onBackPressed();
                return;
            }
            case 1: {
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.saveTimers();
                return;
            }
            default: {
                int limitCount = activity.timerAdapter.getData().size();
                // The list is capped at 20 entries. With 20 timers a toast is shown and nothing
                // opens; with 19 the detail screen opens.
                if (limitCount >= 20) {
                    ToastHelper.show(activity, activity.getString(R.string.text_count_up_to_limit));
                } else {
                    // Position -1 stands for a new timer. DeviceTimerV2Listener appends the
                    // returned timer when the result index is -1.
                    activity.openTimerDetail(-1);
                }
                return;
            }
        }
    }

}
