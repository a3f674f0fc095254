/*
 * Opens one of two timer screens from the socket timer config page. Type 0 starts
 * ActivityDeviceTimerV1, and any other type starts ActivityDeviceLoopTimer. Both get the page's
 * device under "device" and are started with plain startActivity, so no result comes back here.
 */
package app.device.mapping;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketTimerConfig;

public final class TimerConfigClickListener implements View.OnClickListener {
    public final int type;
    /**
     * The config page whose device is forwarded; it is also the Context for each Intent.
     */
    public final ActivityDeviceSocketTimerConfig activity;

    public TimerConfigClickListener(ActivityDeviceSocketTimerConfig activityDeviceSocketTimerConfig, int i) {
        this.type = i;
        this.activity = activityDeviceSocketTimerConfig;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityDeviceSocketTimerConfig activityDeviceSocketTimerConfig = this.activity;
        switch (this.type) {
            case 0:
                int i = ActivityDeviceSocketTimerConfig.INITIAL_STATE;
                activityDeviceSocketTimerConfig.getClass();
                Intent intent = new Intent();
                intent.setClass(activityDeviceSocketTimerConfig, ActivityDeviceTimerV1.class);
                // The V1 timer screen gets the whole device object, not separate timer fields.
                intent.putExtra("device", activityDeviceSocketTimerConfig.device);
                activityDeviceSocketTimerConfig.startActivity(intent);
                return;
            default:
                int i2 = ActivityDeviceSocketTimerConfig.INITIAL_STATE;
                activityDeviceSocketTimerConfig.getClass();
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceSocketTimerConfig, ActivityDeviceLoopTimer.class);
                // The loop-timer screen gets the same "device" extra as the V1 screen.
                intent2.putExtra("device", activityDeviceSocketTimerConfig.device);
                activityDeviceSocketTimerConfig.startActivity(intent2);
                return;
        }
    }
}
