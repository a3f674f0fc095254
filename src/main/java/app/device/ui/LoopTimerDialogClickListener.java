/*
 * Routes the buttons of a dialog on the loop-timer screen: action 0 closes the screen through
 * finish, and any other action calls saveTimers. The index of the pressed dialog button is
 * ignored; the action fixed at construction decides what happens.
 */
package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.device.ActivityDeviceLoopTimer;

public final class LoopTimerDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityDeviceLoopTimer activity;

    public LoopTimerDialogClickListener(ActivityDeviceLoopTimer activityDeviceLoopTimer, int action) {
        this.action = action;
        this.activity = activityDeviceLoopTimer;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = this.action;
        ActivityDeviceLoopTimer activity = this.activity;
        switch (i3) {
            case 0:
                int temp_onBackPressed = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                activity.finish();
                return;
            default:
                int temp_handleSave = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                activity.saveTimers();
                return;
        }
    }
}
