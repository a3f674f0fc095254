/*
 * Handles clicks on the remote-learning screen. Type 0 starts learning in the activity; any other
 * type opens the brand chooser with the device and ir_type 1, waiting for a result.
 */
package app.infrared.listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;

public final class RemoteLearningButtonListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredACRemoteLearning activity;

    public RemoteLearningButtonListener(ActivityDeviceInfraredACRemoteLearning activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                activity.startLearning();
                return;
            }
            default: {
                Intent intent = new Intent(activity, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("ir_type", 1);
                // The chooser's result comes back to the activity's onActivityResult under request
                // code 209.
                activity.startActivityForResult(intent, 209);
                return;
            }
        }
    }
}
