/*
 * Applies a color to the activity's card view on the UI thread: an instance built with index 0
 * re-posts itself as index 1 through runOnUiThread, and that run sets the card background and a
 * fixed 0.7 alpha.
 */
package app.device.thermostat;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

public final class CardColorUpdater implements Runnable {
    public final Integer color;
    public final KP01C1501Activity activity;
    public final int caseIndex;

    public CardColorUpdater(KP01C1501Activity activity, Integer color, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // Re-post on the UI thread to apply the color there.
                activity.runOnUiThread(new CardColorUpdater(activity, color, 1));
                return;
            // Any non-zero index lands here; a null color fails at intValue.
            default:
                ((MaterialCardView) activity.binding.cardView).setCardBackgroundColor(color.intValue());
                ((MaterialCardView) activity.binding.cardView).setAlpha(0.7f);
        }
    }
}
