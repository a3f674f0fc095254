/*
 * Handles the buttons of a dialog raised on the learn-and-match screen, keyed by the action code:
 * 0 and any value above 1 just close the screen, while 1 opens the custom-button screen for the
 * same device and infrared type and then closes this one. LearnMatchClickListener wires 0 to the
 * No button and 1 to the Yes button of its learn-failed prompt.
 */
package app.device.infrared;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;

public final class LearnFailDialogListener implements DialogInterface.OnClickListener {

    public final int action;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;

    public LearnFailDialogListener(ActivityDeviceSelraRiaAndStbLearnMatch activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                int i = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.finish();
            }
            return;
            case 1: {
                int i2 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                ActivityDeviceSelraRiaAndStbLearnMatch learnMatchActivity = activity;
                learnMatchActivity.getClass();
                Intent intent = new Intent(learnMatchActivity, ActivityDeviceSelraRiaAndStbCustomButton.class);
                intent.putExtra("device", learnMatchActivity.device);
                intent.putExtra("ir_type", learnMatchActivity.irType);
                learnMatchActivity.startActivity(intent);
                // Finishing after starting removes the learn screen from the back stack, so Back
                // from the custom-button screen does not return here.
                learnMatchActivity.finish();
            }
            return;
            default: {
                int i3 = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_CODE;
                activity.finish();
            }
        }
    }
}
