/*
 * Keeps an animator at one point by ignoring input and returning the listener's savedFraction,
 * read fresh on every call.
 */
package app.dialog;

import android.animation.TimeInterpolator;

public final class ProgressInterpolator implements TimeInterpolator {
    public final PlayTimeAnimatorListener parentEnclosing;

    public ProgressInterpolator(PlayTimeAnimatorListener outer) {
        this.parentEnclosing = outer;
    }

    @Override
    public float getInterpolation(float input) {
        // 始终返回保存的动画进度
        PlayTimeAnimatorListener access = this.parentEnclosing;

        return access.savedFraction;
    }
}
