/*
 * Handles the buttons of a dialog on the timer list screen: mode 0 closes the screen without
 * saving, any other mode saves the timers.
 */
package cymeVik;

import android.content.DialogInterface;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

public final class TimerDialogClickListener implements DialogInterface.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400Timer owner;

    public TimerDialogClickListener(ActivityDeviceSmartSwitchKP04C0400Timer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> {
                owner.finish();
            }
            default -> {
                // The which argument is not read; the mode alone picks the action.
                owner.saveTimers();
            }
        }
    }
}
