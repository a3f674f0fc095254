/*
 * Updates the device icon, switching threads as needed. Mode 0 posts a mode-1 copy of itself
 * through runOnUiThread, so a mode-0 instance can be run from any thread. Mode 1, and any other
 * nonzero mode, sets the icon's image level and dims it to 0.7 alpha.
 */
package velvitia;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;

public final class DeviceIconUpdater implements Runnable {

    public final ActivityDeviceThermostatKP1C6 activity;
    public final Integer level;

    public DeviceIconUpdater(ActivityDeviceThermostatKP1C6 activity, Integer level, int i) {
        mode = i;
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Integer level = this.level;
        ActivityDeviceThermostatKP1C6 activity = this.activity;
        switch (mode) {
            case 0:
                // Posts the icon update (mode 1) to the UI thread
                int defaultValue = ActivityDeviceThermostatKP1C6.DEFAULT_VALUE;
                activity.runOnUiThread(new DeviceIconUpdater(activity, level, 1));
                return;
            default:
                // level is unboxed here, so a null level throws a NullPointerException on the UI
                // thread.
                activity.binding.imageIcon.setImageLevel(level.intValue());
                activity.binding.imageIcon.setAlpha(0.7f);
                return;
        }
    }

    public final int mode;
}
