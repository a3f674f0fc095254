/*
 * Dialog button listener for the high-order mode detail screen: kind 0 just finishes the screen,
 * and every other kind calls saveAndFinish instead; the dialog and the clicked button index are
 * not read.
 */
package app.infrared.listeners;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;

public final class DetailDialogClickListener implements DialogInterface.OnClickListener {
    private final int kind;
    private final ActivityDeviceInfraredHighOrderModeDetail detail;
    public DetailDialogClickListener(ActivityDeviceInfraredHighOrderModeDetail detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind){
            case 0:

            detail.finish();

            break;
            default:

            detail.saveAndFinish();

            break;
        }

    }
}
