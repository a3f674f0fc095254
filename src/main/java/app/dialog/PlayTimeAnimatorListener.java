/*
 * Holds a ValueAnimator in place while enabled is true. On the first update after enabling, it
 * records the current play time and fraction and installs a ProgressInterpolator that keeps
 * returning that fraction. After every update it starts a one-frame CountDownTimer that seeks the
 * animator back to the saved play time. While disabled, it clears the interpolator so the animator
 * runs with its default timing.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.os.CountDownTimer;

public final class PlayTimeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set by callers; only onAnimationUpdate reads it.
     */
    public boolean enabled;
    /**
     * Never reset in this class, so enabling again later reuses the play time and fraction saved
     * the first time.
     */
    public boolean initialized;
    public float savedFraction;
    public long savedPlayTime;

    public PlayTimeAnimatorListener() {
        this.enabled = false;
        this.initialized = false;
        this.savedFraction = 0f;
        this.savedPlayTime = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!enabled) {
            // 清除插值器，让动画正常运行
            animation.setInterpolator(null);
            // Returning here skips scheduling the seek, so a disabled animator moves on normally.
            return;
        }
        if (!initialized) {
            // 第一次更新时保存状态
            savedPlayTime = animation.getCurrentPlayTime();
            savedFraction = animation.getAnimatedFraction();
            // 设置自定义插值器来维持位置
            animation.setInterpolator(new ProgressInterpolator(this));
            initialized = true;
        }

        // 在下一帧恢复到保存的 playTime
        new CountDownTimer(ValueAnimator.getFrameDelay(), ValueAnimator.getFrameDelay()) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                animation.setCurrentPlayTime(savedPlayTime);
            }
        }.start();
    }
}
