/*
 * Handles clicks on the loop timer screen, and mode chooses the action: 0 goes back, 1 saves the
 * timers, and any other mode opens the timer detail screen unless the list is already full.
 */
package app.device.ui;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

public final class TimerClickListener3 implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceLoopTimer timer;

    public TimerClickListener3(ActivityDeviceLoopTimer activityDeviceLoopTimer, int mode) {
        this.mode = mode;
        this.timer = activityDeviceLoopTimer;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        final ActivityDeviceLoopTimer loopTimer = this.timer;
        switch (mode) {
            case 0:
                int defaultValue = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                loopTimer.onBackPressed();
                return;
            case 1:
                int defaultValueForSave = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                loopTimer.saveTimers();
                return;
            default:
                // at most five loop timers may be configured
                if (loopTimer.adapter.getData().size() >= 5) {
                    ToastHelper.show(loopTimer, loopTimer.getString(R.string.text_count_up_to_limit));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(loopTimer, ActivityDeviceLoopTimerDetail.class);
                // Request code 177 identifies this launch when the result returns to the activity.
                // The intent carries no extras.
                loopTimer.startActivityForResult(intent, 177);
                return;
        }
    }
}
