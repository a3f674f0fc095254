/*
 * Applies a colour to the device card in two steps: mode 0 re-posts a copy of this runnable in
 * mode 1 through runOnUiThread, and mode 1 sets the card's background colour and an alpha of 0.7.
 */
package kp1c8812;

import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;

public final class DeferredUpdate implements Runnable {

    public final int mode;
    public final ActivityDeviceKP1C8812 activity;
    public final Integer value;

    public DeferredUpdate(ActivityDeviceKP1C8812 instance, Integer i, int i2) {
        this.mode = i2;
        this.activity = instance;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = ActivityDeviceKP1C8812.DEFAULT_INDEX;
                this.activity.getClass();
                // The views are only touched in mode 1, which this line sends to the main thread.
                this.activity.runOnUiThread(new DeferredUpdate(this.activity, this.value, 1));
                return;
            default:
                this.activity.mainBinding.cardBackground.setCardBackgroundColor(this.value.intValue());
                this.activity.mainBinding.cardBackground.setAlpha(0.7f);
                return;
        }
    }
}
