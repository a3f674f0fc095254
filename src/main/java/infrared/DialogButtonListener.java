/*
 * One listener class serves both buttons of the save prompt; the button is fixed by kind at
 * construction, and which is ignored.
 */
package infrared;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

/**
 * Buttons of the "save the changed area?" dialog of the set-top box operator screen: kind 0 leaves
 * without saving, any other kind saves the chosen area and operator.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActivityDeviceInfraredStbChoseOperator activity;

    public DialogButtonListener(ActivityDeviceInfraredStbChoseOperator activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog is not left showing on a finishing activity.
        dialog.dismiss();
        if (kind == 0) {
            activity.finish();
        } else {
            activity.submitArea();
        }
    }
}
