/*
 * Handles a dialog button on the parameter settings screen: caseIndex 0 closes the screen without
 * saving, and any other index calls saveResult. The clicked button's index is ignored.
 */
package app.thermostat.param;

import android.content.DialogInterface;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

public final class ParamDialogClickListener implements DialogInterface.OnClickListener {

    public final int caseIndex;
    public final KP01C1510ParamSettingActivity activity;

    public ParamDialogClickListener(KP01C1510ParamSettingActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.caseIndex) {
            case 0:
                int dp = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                this.activity.finish();
                return;
            default:
                int dp2 = KP01C1510ParamSettingActivity.DEFAULT_VALUE;
                this.activity.saveResult();
                return;
        }
    }
}
