/*
 * Colors the activity's card on the UI thread: a kind-0 instance, runnable from any thread, posts
 * a kind-1 copy via runOnUiThread, which does the view work.
 */
package app.thermostat.param;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

public final class CardColorUpdater implements Runnable {
    public final int kind;
    public final KP01C1510Activity activity;
    public final Integer color;

    public CardColorUpdater(KP01C1510Activity activity, Integer color, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.runOnUiThread(new CardColorUpdater(this.activity, this.color, 1));
                return;
            // Any kind other than 0 touches the views directly, so it must already be running on
            // the UI thread.
            default:
                ((MaterialCardView) this.activity.binding.card).setCardBackgroundColor(this.color);
                ((MaterialCardView) this.activity.binding.card).setAlpha(0.7f);
                return;
        }
    }
}
