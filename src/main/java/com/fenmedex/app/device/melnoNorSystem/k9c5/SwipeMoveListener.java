package com.fenmedex.app.device.melnoNorSystem.k9c5;

public final class SwipeMoveListener extends com.daimajia.swipe.a_2 {
    public final ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timer;

    public SwipeMoveListener(ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter) {
        super();
        this.timer = timerAdapter;
    }

    @Override
    public final void a(float xValue, float yValue) {
        // selectedPosition is advanced only when at least one argument is non-zero.
        if ((xValue != 0.0F) || (yValue != 0.0F)) ++this.timer.selectedPosition;

    }
}
