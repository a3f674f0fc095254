/*
 * Applies a status card color in two hops. Kind 0, posted by Kp01c1520Callback mode 3 through a
 * Handler, re-posts itself as kind 1 with runOnUiThread. Kind 1, and any kind other than 0, sets
 * the card background to value and its alpha to 0.7. value must be non-null there, because it is
 * unboxed.
 */
package thermostat7;

import com.google.android.material.card.MaterialCardView;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

public final class Kp01c1520ShowRunnable implements Runnable {

    public final int kind;

    public final KP01C1520Activity activity;

    public final Integer value;

    public Kp01c1520ShowRunnable(KP01C1520Activity activity, Integer value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }


    @Override
    public final void run() {
        Integer value = this.value;
        KP01C1520Activity kP01C1520Activity = this.activity;
        switch (this.kind) {
            case 0:
                int DEFAULT_ZERO = KP01C1520Activity.DEFAULT_ZERO;
                kP01C1520Activity.getClass();
                // The same activity and value are carried over, so only kind changes between the
                // two hops.
                kP01C1520Activity.runOnUiThread(new Kp01c1520ShowRunnable(kP01C1520Activity, value, 1));
                return;
            default:
                ((MaterialCardView) kP01C1520Activity.binding.cardStatus).setCardBackgroundColor(value.intValue());
                ((MaterialCardView) kP01C1520Activity.binding.cardStatus).setAlpha(0.7f);
        }
    }
}
