/*
 * Handles dialog buttons for the timer screen: type 0 finishes the activity, and any other type
 * saves the timer settings.
 */
package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.device.ActivityDeviceTimerV1;

public final class TimerDialogListener implements DialogInterface.OnClickListener {

    public final ActivityDeviceTimerV1 activity;

    public final int actionType;

    public TimerDialogListener(ActivityDeviceTimerV1 activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.actionType) {
            case 0:
                activity.finish();
                break;
            default:
                activity.saveTimerSettings();
        }
    }

}
