/*
 * The dialog is dismissed before either answer acts, so it is gone before the activity finishes;
 * only kind 0 leaves without saving, and any other kind saves.
 */
package callbacks;

import android.content.DialogInterface;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimer;

/** The thermostat timer list's "save the changes?" answers by kind: 0 no (leave), 1 yes (save). */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final ActivityDeviceThermostatTimer activity;
    public final int kind;

    public DialogListener(ActivityDeviceThermostatTimer activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 0) {
            activity.finish();
        } else {
            activity.saveTimers();
        }
    }
}
