/*
 * Serves the buttons of a dialog on the infrared parameter screen: mode 0 closes the screen
 * without calling saveResult, and any other mode calls saveResult. The which argument is ignored
 * and only the mode picks the action, so each button needs its own instance.
 */
package app.infrared.handler;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredParamSetting;

public final class InfraredParamDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final ActivityDeviceInfraredParamSetting activity;


    public InfraredParamDialogListener(final ActivityDeviceInfraredParamSetting activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int i = ActivityDeviceInfraredParamSetting.DEFAULT_INT;
                activity.finish();
                break;
            default:
                i = ActivityDeviceInfraredParamSetting.DEFAULT_INT;
                activity.saveResult();
                break;
        }
    }
}
