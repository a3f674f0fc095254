package com.fenmedex.app.device.melnoNorSystem.k9c5;

public final class SwipeMoveListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timer;

    public SwipeMoveListener(ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter) {
        super();
        this.timer = timerAdapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xValue, float yValue) {
        // selectedPosition is advanced only when at least one argument is non-zero.
        if ((xValue != 0.0F) || (yValue != 0.0F)) ++this.timer.selectedPosition;

    }
}
