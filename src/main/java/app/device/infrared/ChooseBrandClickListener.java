/*
 * Handles the three click targets of the custom-button screen, chosen by the action code given at
 * construction: 0 opens the save dialog, 1 behaves like the back key, and any other value opens
 * the brand chooser.
 */
package app.device.infrared;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.ActivityDeviceInfraredChooseBrand;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

public final class ChooseBrandClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values other than 0 and 1 all take the brand-chooser branch.
     */
    public final int action;
    public final ActivityDeviceSelraRiaAndStbCustomButton activity;

    public ChooseBrandClickListener(ActivityDeviceSelraRiaAndStbCustomButton activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                int i = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.showSaveDialog();
            }
            return;
            case 1: {
                int i2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                activity.onBackPressed();
            }
            return;
            default: {
                int i3 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_STATE;
                ActivityDeviceSelraRiaAndStbCustomButton customButtonActivity = activity;
                customButtonActivity.getClass();
                // The chooser receives the screen's infrared type and device, and 209 is the
                // request code its result comes back with.
                Intent intent = new Intent(customButtonActivity, ActivityDeviceInfraredChooseBrand.class);
                intent.putExtra("ir_type", customButtonActivity.irType);
                intent.putExtra("device", customButtonActivity.device);
                customButtonActivity.startActivityForResult(intent, 209);
            }
        }
    }
}
