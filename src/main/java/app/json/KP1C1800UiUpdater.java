/*
 * Runnable that paints the device card with a given color at 70% opacity; action 0 reposts itself
 * with action 1 via runOnUiThread, so it can be started from a background thread while the view
 * changes still happen on the UI thread.
 */
package app.json;

import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;

public final class KP1C1800UiUpdater implements Runnable {
    public final int action;
    public final KP1C1800Activity activity;
    public final Integer color;

    public KP1C1800UiUpdater(KP1C1800Activity activity, Integer color, int action) {
        this.action = action;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Repost the color change onto the UI thread
                this.activity.runOnUiThread(new KP1C1800UiUpdater(this.activity, this.color, 1));
                break;
            default:
                // Any action other than 0 lands here and touches the views directly, so it must
                // already be on the UI thread; the alpha is reset to 0.7 on every run.
                this.activity.binding.cardView.setCardBackgroundColor(this.color);
                this.activity.binding.cardView.setAlpha(0.7f);
                break;
        }
    }
}
