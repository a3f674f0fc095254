/*
 * Sets the status card's background colour, with two modes forming a two-step hop. Mode 0 runs on
 * whatever thread posted it and re-posts a mode-1 copy through `runOnUiThread`. Mode 1 then paints
 * the card on the UI thread.
 */
package device.kp1c8810.callbacks;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

public final class DelayedCardColorRunnable implements Runnable {
    public final int mode;
    public final ActivityDeviceKP1C8810 activity;
    public final Integer value;

    public DelayedCardColorRunnable(ActivityDeviceKP1C8810 activity, Integer value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Passes the same activity and colour on, so the view is only touched from the UI
                // thread.
                this.activity.runOnUiThread(new DelayedCardColorRunnable(this.activity, this.value, 1));
                break;
            }
            default: {
                activity.mainBinding.cardStatus.setCardBackgroundColor(value.intValue());
                // Leaves the card at 0.7 alpha, the dimmed midpoint of the pulse animation that
                // scheduled this.
                activity.mainBinding.cardStatus.setAlpha(0.7f);
                break;
            }
        }
    }
}
