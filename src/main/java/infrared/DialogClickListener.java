/*
 * Dialog button handler whose kind picks the action. Kind 0 and any unlisted kind call
 * performPrimaryAction, kind 2 calls performSecondaryAction, and kind 1 opens the high-order mode
 * screen for the same device. The dialog and button id are never read, so the action depends only
 * on the kind.
 */
package infrared;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;

    public DialogClickListener(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        switch (kind) {
            default: {
                activity.performPrimaryAction();
                return;
            }
            case 0: {
                activity.performPrimaryAction();
                return;
            }
            case 2: {
                activity.performSecondaryAction();
                return;
            }
            case 1: {
                // Explicit intent to the high-order mode screen, carrying the current device under
                // the "device" key.
                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceInfraredHighOrderMode.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
        }
    }
}
