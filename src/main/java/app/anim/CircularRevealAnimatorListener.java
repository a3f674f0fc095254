package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.b_2;

/*
 * 动画监听
 * */
public final class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Start calls callback.a() and end calls callback.b(); cancel and repeat keep the adapter's
     * empty handling.
     */
    public final b_2 callback;

    public CircularRevealAnimatorListener(b_2 revealVar) {
        callback = revealVar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.a();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.b();
    }
}
