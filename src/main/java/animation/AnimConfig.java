package animation;

import android.animation.ValueAnimator;

import com.github.mikephil.charting.charts.Chart$a;

public final class AnimConfig {

    /**
     * Both progress values are fixed at 1 and cannot be changed.
     */
    public final float progressX = 1.0f;

    public final float progressY = 1.0f;
    public ValueAnimator.AnimatorUpdateListener updateListener;

    public AnimConfig() {
    }

    /**
     * Chart$a is stored as an AnimatorUpdateListener, so it must implement that interface.
     */
    public AnimConfig(Chart$a updater) {
        this.updateListener = updater;
    }
}
