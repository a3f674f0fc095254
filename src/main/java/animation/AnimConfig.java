/*
 * Holds an optional animator update listener together with X and Y progress values fixed at 1.0;
 * the no-argument constructor leaves the listener null.
 */
package animation;

import android.animation.ValueAnimator;

public final class AnimConfig {

    public final float progressX = 1.0f;

    public final float progressY = 1.0f;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public AnimConfig() {
    }

    /**
     * The chart's update listener is stored as given.
     */
    public AnimConfig(ValueAnimator.AnimatorUpdateListener updater) {
        this.updateListener = updater;
    }
}
