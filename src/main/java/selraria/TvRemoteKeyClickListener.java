/*
 * Sends one fixed remote key through the activity's sendKey, picked by the action code given at
 * construction: 0 channel up, 1 channel down, 2 power, 3 signal, 4 volume up, and any other code
 * volume down.
 */
package selraria;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

public final class TvRemoteKeyClickListener implements View.OnClickListener {

    // Selects which remote key this listener sends
    public final int action;
    public final ActivityDeviceSelraRia activity;

    public TvRemoteKeyClickListener(ActivityDeviceSelraRia activityDeviceSelraRia, int i) {
        this.action = i;
        this.activity = activityDeviceSelraRia;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ActivityDeviceSelraRia activityDeviceSelraRia = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("ch+");
                return;
            case 1:
                int i3 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("ch-");
                return;
            case 2:
                int i4 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("power");
                return;
            case 3:
                int i5 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("signal");
                return;
            case 4:
                int i6 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("vol+");
                return;
            // Every code outside 0 to 4 falls through to here, so an unexpected code still sends
            // vol-.
            default:
                int i7 = ActivityDeviceSelraRia.TYPE_UNKNOWN;
                activityDeviceSelraRia.sendKey("vol-");
                return;
        }
    }
}
