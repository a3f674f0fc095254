/*
 * Each button of the timer list gets an instance with a fixed kind, and a click forwards to the
 * activity.
 */
package callbacks;

import android.view.View;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

/** The thermostat timer list's buttons by kind: 0 cancel, 1 save the list, 2 add a timer. */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatTimer activity;
    public final int kind;

    public ButtonClickListener(ActivityDeviceThermostatTimer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                return;
            case 1:
                activity.saveTimers();
                return;
            default:
                // Kind 2 and any other unlisted kind pass -1 to openTimerEditor, where a row tap
                // passes its position.
                activity.openTimerEditor(-1);
        }
    }
}
