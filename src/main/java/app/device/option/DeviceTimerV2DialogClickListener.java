/*
 * Handles dialog button clicks for the timer screen: action 0 finishes the activity directly, and
 * any other action saves the timers.
 */
package app.device.option;

import android.content.DialogInterface;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;

/**
 * 系统定时 对话框的点击事件
 */
public final class DeviceTimerV2DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityDeviceTimerV2 activity;

    public DeviceTimerV2DialogClickListener(ActivityDeviceTimerV2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button, given in which, is ignored, so only the action set at construction
        // decides the outcome.
        switch (action) {
            case 0: {
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.finish();
                return;
            }
            default: {
                int DEFAULT_VALUE = ActivityDeviceTimerV2.DEFAULT_VALUE;
                activity.saveTimers();
                return;
            }
        }
    }

}
