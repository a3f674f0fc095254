/*
 * Sets the power icon's selected state and dims it to 0.7 alpha in two steps, so the change always
 * reaches the UI thread. Kind 0 is posted after a delay by ViewUpdater; it wraps the same activity
 * and flag as kind 1 and hands that to runOnUiThread.
 */
package kp1c2120;

import com.fenmedex.app.device.thermostat.kp1c2120.KP1C2120Activity;

public final class DelayedSelectionTask implements Runnable {
    public final int kind;

    public final KP1C2120Activity activity;
    public final Boolean arg;

    public DelayedSelectionTask(final KP1C2120Activity activity, final Boolean success, int index) {
        kind = index;
        this.activity = activity;
        arg = success;
    }

    @Override
    public final void run() {
        final Boolean success = arg;
        final KP1C2120Activity activity = this.activity;
        switch (kind) {
            case 0: {
                final DelayedSelectionTask delayedSelectionTask = new DelayedSelectionTask(activity, success, 1);
                activity.runOnUiThread(delayedSelectionTask);
                break;
            }
            default:
                activity.binding.powerIcon.setSelected(success);
                activity.binding.powerIcon.setAlpha(0.7F);
                break;
        }
    }
}
