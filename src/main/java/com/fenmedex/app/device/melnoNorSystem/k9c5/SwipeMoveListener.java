/*
 * Advances the adapter's selectedPosition by one when a swipe is released while still moving on
 * either axis; a release at zero velocity on both axes leaves it unchanged.
 */
package com.fenmedex.app.device.melnoNorSystem.k9c5;

public final class SwipeMoveListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timer;

    public SwipeMoveListener(ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter) {
        super();
        this.timer = timerAdapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        if ((xvel != 0.0F) || (yvel != 0.0F)) ++this.timer.selectedPosition;

    }
}
