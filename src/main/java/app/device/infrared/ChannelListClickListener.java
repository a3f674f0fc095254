/*
 * Starts the next screen from the channel list according to the mode fixed at construction.
 */
package app.device.infrared;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbChannelList;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbConfigChannel;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;

/** Opens the channel configuration screen or the operator chooser. */
public final class ChannelListClickListener implements View.OnClickListener {

    /**
     * Mode selector: 0 opens channel configuration, and every other value opens the operator
     * chooser.
     */
    public final int type;
    public final ActivityDeviceSelraRiaAndStbChannelList activity;

    public ChannelListClickListener(
            ActivityDeviceSelraRiaAndStbChannelList a, int t) {
        this.type    = t;
        this.activity= a;
    }

    @Override public void onClick(View v) {
        Intent i;
        switch (type) {

            /* ---------------------------------------------------- case 0 --- */
            case 0: {
                // Forwards device, brand, model and ir_type so the configuration screen works on
                // the same device setup; that screen's ConfigClickListener passes the same four
                // extras on to the station list.
                i = new Intent();
                i.setClass(activity, ActivityDeviceSelraRiaAndStbConfigChannel.class);
                i.putExtra("device",      activity.device);
                i.putExtra("brand",       activity.brand);
                i.putExtra("model",       activity.model);
                i.putExtra("ir_type",     activity.irType);
                activity.startActivity(i);
                break;
            }

            /* ---------------------------------------------------- default --- */
            default: {
                // The operator chooser receives only the device, with no brand, model or IR type.
                i = new Intent(activity, ActivityDeviceInfraredStbChoseOperator.class);
                i.putExtra("device", activity.device);
                activity.startActivity(i);
                break;
            }
        }
    }
}
