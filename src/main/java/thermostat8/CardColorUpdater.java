/*
 * Sets the activity's temperature card to the given background color at 0.7 alpha. A kind-0
 * instance only posts a kind-1 copy with the same color to the UI thread, so it can be started
 * from any thread.
 */
package thermostat8;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

public final class CardColorUpdater implements Runnable {

    // 0 posts the update to the UI thread, any other value applies it
    public final int kind;

    public final ActivityDeviceThermostatKP01C1630 activity;
    public final Integer color;

    public CardColorUpdater(ActivityDeviceThermostatKP01C1630 activity, Integer color, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void run() {
        switch (kind) {
            // Any nonzero kind touches the views directly, so it must already be running on the UI
            // thread.
            default:
                ((MaterialCardView) activity.binding.temperatureCard).setCardBackgroundColor(color);
                ((MaterialCardView) activity.binding.temperatureCard).setAlpha(0.7F);
                return;
            case 0:
                activity.runOnUiThread(new CardColorUpdater(activity, this.color, 1));
        }
    }
}
