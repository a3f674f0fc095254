/*
 * Action that finishes the learning activity when run, but only if it was built with finishOnRun
 * true; with false, run does nothing.
 */
package app.infrared.listeners;

import android.app.Activity;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;

import io.reactivex.rxjava3.functions.Action;

public final class LearnDialogFinisher implements Action {

    public final ActivityDeviceInfraredACLearnDialog dialog;
    public final boolean finishOnRun;

    public LearnDialogFinisher(ActivityDeviceInfraredACLearnDialog dialog, boolean finishOnRun) {
        this.dialog = dialog;
        this.finishOnRun = finishOnRun;
    }

    @Override
    public final void run() {
        int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
        Activity activity = this.dialog;
        if (finishOnRun) {
            activity.finish();
        }
    }
}
