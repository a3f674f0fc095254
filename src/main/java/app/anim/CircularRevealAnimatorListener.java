package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

/*
 * 动画监听
 * */
public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Start calls callback.buildCircularRevealCache() and end calls callback.destroyCircularRevealCache(); cancel and repeat keep the adapter's
     * empty handling.
     */
    public final CircularRevealWidget callback;

    public CircularRevealAnimatorListener(CircularRevealWidget revealVar) {
        callback = revealVar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.buildCircularRevealCache();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.destroyCircularRevealCache();
    }
}
