/*
 * Updates the status icon of the KD5P7010 screen from any thread. Action 0 posts a copy of itself
 * with action 1 through runOnUiThread, and that copy sets the icon level to value and its alpha to
 * 0.7.
 */
package ui.kd5p7010.listeners;

import com.fenmedex.app.device.thermostat.kd5p7010.ActivityDeviceThermostatKD5P7010;

/** Sets the status icon level; action 0 reposts itself as action 1 on the UI thread. */
public final class ThermostatIconUpdater implements Runnable {
    public final int action;
    public final ActivityDeviceThermostatKD5P7010 activity;
    public final Integer value;

    public ThermostatIconUpdater(ActivityDeviceThermostatKD5P7010 activity, Integer value, int action) {
        this.action = action;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.runOnUiThread(new ThermostatIconUpdater(activity, value, 1));
                return;
            default:
                // value is unboxed for setImageLevel, so a null value throws NullPointerException.
                activity.b.statusIcon.setImageLevel(value);
                activity.b.statusIcon.setAlpha(0.7f);
                return;
        }
    }


}
