/*
 * When the animation it listens to ends, hides the first layout, shows the second and starts the
 * animator it was given. This is the mirror of ReverseSwapAnimatorEndListener.
 */
package d9;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

public final class SwapAnimatorEndListener implements Animator.AnimatorListener {

    public final ActivityDeviceLedK12C1SelectColor activity;
    public final ObjectAnimator animator;

    public SwapAnimatorEndListener(ActivityDeviceLedK12C1SelectColor activity, ObjectAnimator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 动画执行完毕后，交换两个区域的显示并启动下一个动画
        activity.binding.layoutFirst.setVisibility(View.GONE);
        // The swap happens before the next animator starts, so the next animation runs with the
        // second layout already visible. The other three callbacks are left empty.
        activity.binding.layoutSecond.setVisibility(View.VISIBLE);
        animator.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
