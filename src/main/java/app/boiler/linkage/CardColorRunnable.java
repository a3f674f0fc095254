/*
 * Applies the status card's new color on the UI thread in two hops: kind 0 reposts itself as kind
 * 1 through runOnUiThread, and kind 1 sets the card color and alpha.
 */
package app.boiler.linkage;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;

public final class CardColorRunnable implements Runnable {
    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;
    public final Integer color;

    public CardColorRunnable(ActivityDeviceBoilerCompanionKP1C17 activity, Integer color, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C17 activityDeviceBoilerCompanionKP1C17 =
                        this.activity;
                activityDeviceBoilerCompanionKP1C17.runOnUiThread(
                        new CardColorRunnable(activityDeviceBoilerCompanionKP1C17, this.color, 1));
                return;
            default:
                this.activity.binding.statusCard.setCardBackgroundColor(this.color.intValue());
                // 0.7 matches the blink's midpoint alpha, where the color change lands.
                this.activity.binding.statusCard.setAlpha(0.7f);
                return;
        }
    }
}
