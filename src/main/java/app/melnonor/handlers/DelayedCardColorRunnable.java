/*
 * Applies a colour to the activity's colour card in two hops: kind 0 only reposts a kind-1 copy
 * through runOnUiThread, and any other kind sets the card background and alpha directly.
 */
package app.melnonor.handlers;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

/**
 * DelayedCardColorRunnable - UI events
 */
public final class DelayedCardColorRunnable implements Runnable {

    public final int kind;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final Integer color;

    public DelayedCardColorRunnable(ActivityDeviceMelnoNorSystemKP01C1530 activity,
                                     Integer color, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void run() {
        final ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
        final Integer col = color;
        switch (kind) {
            case 0: {
                    // A new instance with kind 1 is posted so the view change runs on the UI
                    // thread; reposting this instance would just land in case 0 again.
                    act.runOnUiThread(new DelayedCardColorRunnable(act, col, 1));
                } return;
            default: {
                    // col is unboxed here, so a null color throws NullPointerException.
                    act.binding.colorCard.setCardBackgroundColor(col.intValue());
                    act.binding.colorCard.setAlpha(0.7f);
                } return;
        }
    }

}
