/*
 * Handles a button of a dialog on the timer screen: type 0 closes the screen without saving, and
 * any other type calls saveTimers. The which argument is ignored, so each button needs its own
 * instance with the right type.
 */
package app.infrared.listeners;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;

public final class TimerDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredACTimer timer;

    public TimerDialogClickListener(ActivityDeviceInfraredACTimer timer, int type) {
        this.type = type;
        this.timer = timer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                timer.finish();
                return;
            }
            default: {
                timer.saveTimers();
                return;
            }
        }
    }
}
