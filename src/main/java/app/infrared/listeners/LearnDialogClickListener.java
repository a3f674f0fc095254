/*
 * Click listener for the learning activity's buttons. Kind 0 stops learning, passing true, while
 * the activity's state is 1, and otherwise finishes the activity. Every other kind just finishes
 * it.
 */
package app.infrared.listeners;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;

public final class LearnDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceInfraredACLearnDialog dialog;

    public LearnDialogClickListener(ActivityDeviceInfraredACLearnDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ActivityDeviceInfraredACLearnDialog activityDeviceInfraredACLearnDialog = this.dialog;

        switch (i) {
            case 0 -> {
                // State 1 is the only state in which this click stops learning instead of closing;
                // states 2 and 3, set by LearnDialogCallback, close directly.
                if (activityDeviceInfraredACLearnDialog.state == 1) {
                    activityDeviceInfraredACLearnDialog.stopLearning(true);
                    return;
                }
                activityDeviceInfraredACLearnDialog.finish();
                return;
            }
            default -> {
                int defaultValue = ActivityDeviceInfraredACLearnDialog.DEFAULT_VALUE;
                activityDeviceInfraredACLearnDialog.finish();
            }
        }
    }
}
