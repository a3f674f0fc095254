/*
 * Routes a dialog button press on the high-order mode detail screen. Action 0 finishes the
 * activity without calling saveResult, and any other action calls saveResult.
 */
package ui.dialog;

import android.content.DialogInterface;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;

public final class DetailDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatHighOrderModeDetail activity;

    public DetailDialogClickListener(ActivityDeviceThermostatHighOrderModeDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                int i2 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                // finish closes the screen directly, so any changes made to the rows are not
                // passed to saveResult.
                this.activity.finish();
                return;
            default:
                int i3 = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_INDEX;
                this.activity.saveResult();
                return;
        }
    }
}
