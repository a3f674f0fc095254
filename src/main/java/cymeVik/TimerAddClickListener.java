/*
 * Handles the timer list screen's buttons: mode 0 goes back, mode 1 saves the timers and any other
 * mode opens the editor for a new timer.
 */
package cymeVik;

import android.view.View;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import com.fenmedex.neutral.R;

import app.dialog.ToastHelper;

public final class TimerAddClickListener implements View.OnClickListener {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400Timer owner;

    public TimerAddClickListener(ActivityDeviceSmartSwitchKP04C0400Timer owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                owner.onBackPressed();
            }
            case 1 -> {
                owner.saveTimers();
            }
            default -> {

                // The list is capped at 20 timers: with 19 the editor opens, with 20 or more only
                // a limit message shows.
                if (owner.adapter.getData().size() >= 20) {
                    ToastHelper.show(owner, owner.getString(R.string.text_count_up_to_limit));
                } else {
                    owner.editTimer(-1);
                }
            }

        }

    }
}
