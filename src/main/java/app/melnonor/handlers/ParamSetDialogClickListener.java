/*
 * Reacts to a button of a dialog shown by the parameter screen: code 0 finishes the screen and any
 * other code calls saveParams. The pressed button index is ignored, so only the code fixed at
 * construction decides.
 */
package app.melnonor.handlers;

import android.content.DialogInterface;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

/**
 * ParamSetDialogClickListener - UI events
 */
public final class ParamSetDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamSetDialogClickListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
                                        int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ActivityDeviceMelnoNorSystemKP01C1530ParamSet act = activity;
        switch (action) {
            case 0: {
                    act.finish();
                } return;
            default: {
                    act.saveParams();
                } return;
        }
    }

}
