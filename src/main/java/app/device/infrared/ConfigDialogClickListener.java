/*
 * Dialog button handler on the channel configuration screen: mode 0 finishes the activity, and any
 * other mode saves the channel.
 */
package app.device.infrared;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;

/* dialog buttons: finish the screen or save the channel */
public final class ConfigDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final ActivityDeviceSelraRiaAndStbConfigChannel activity;

    public ConfigDialogClickListener(
            ActivityDeviceSelraRiaAndStbConfigChannel a,
            int type) {
        this.type = type;
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index in which is ignored; behaviour depends only on the mode given
        // at construction.
        switch (type) {
            case 0:
                activity.finish();
                break;
            default:
                activity.saveChannel();
                break;
        }
    }
}
