/*
 * Swaps the thermostat's mode icon in two steps. Action 0 is posted with a delay from a background
 * handler and re-posts itself to the UI thread as action 1. Action 1 then sets the new image level
 * and dims the icon to alpha 0.7.
 */
package thermostat6;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

public final class ThermostatAnimationRunnable implements Runnable {
    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;
    public final Integer imageLevel;

    public ThermostatAnimationRunnable(ActivityDeviceThermostatKP01C5610 activity, Integer imageLevel, int action) {
        this.action = action;
        this.activity = activity;
        this.imageLevel = imageLevel;
    }

    @Override
    public final void run() {
        int action = this.action;
        Integer imageLevel = this.imageLevel;
        ActivityDeviceThermostatKP01C5610 activity = this.activity;
        switch (action) {
            case 0: {
                int typeDefault = ActivityDeviceThermostatKP01C5610.TYPE_DEFAULT;
                activity.getClass();
                // The views are only touched on the re-posted copy, so the image change runs on
                // the UI thread whatever thread posted this runnable.
                activity.runOnUiThread(new ThermostatAnimationRunnable(activity, imageLevel, 1));
                return;
            }
            default:
                // Every action other than 0 lands here. It expects to already be on the UI thread.
                activity.binding.modeImage.setImageLevel(imageLevel);
                activity.binding.modeImage.setAlpha(0.7F);
        }
    }
}
