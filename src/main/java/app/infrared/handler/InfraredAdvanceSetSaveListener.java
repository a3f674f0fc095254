/*
 * Handles the back and save buttons of the advanced settings screen: mode 0 goes back, and any
 * other mode returns the receive switch setting to the caller.
 */
package app.infrared.handler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.JsonUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAdvanceSet;

public final class InfraredAdvanceSetSaveListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceInfraredAdvanceSet activity;


    public InfraredAdvanceSetSaveListener(final ActivityDeviceInfraredAdvanceSet activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                int level = ActivityDeviceInfraredAdvanceSet.DEFAULT_LEVEL;

                activity.onBackPressed();
                break;

            default:
                level = ActivityDeviceInfraredAdvanceSet.DEFAULT_LEVEL;
                // The key holds the inverse of the switch, so a checked switch sends false and an
                // unchecked one sends true.
                ObjectNode params = JsonUtil.newObjectNode()
                        .put("ir_ac_recv_close", !activity.binding.switchReceive.isChecked());
                Intent data = new Intent();
                // The JSON goes back as text under the extra "param" with RESULT_OK, so the caller
                // has to parse it from a string.
                data.putExtra("param", params.toString());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                break;
        }
    }
}
