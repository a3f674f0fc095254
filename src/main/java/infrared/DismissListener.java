/*
 * Dismiss handler shared by two device screens. Kind 0 treats the activity as the air-conditioner
 * screen and sends an ir_selfdef_study value of 0 when the dialog closes. Any other kind clears
 * faultDialogShown on the KD06P0100 screen. Pairing a kind with the other screen's activity throws
 * ClassCastException at the cast.
 */
package infrared;

import android.content.DialogInterface;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;

import app.util.JsonUtil;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final DeviceBaseActivity activity;

    public DismissListener(DeviceBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            default: {
                ((KD06P0100Activity) activity).faultDialogShown = false;
                return;
            }
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = (ActivityDeviceInfraredACKP5C1) this.activity;
                // Builds a one-field JSON command and sends it through the activity.
                ObjectNode node = JsonUtil.newObjectNode();
                node.put("ir_selfdef_study", 0);
                activity.sendCommand(node);
            }
        }
    }
}
