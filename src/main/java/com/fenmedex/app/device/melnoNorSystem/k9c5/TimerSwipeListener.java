package com.fenmedex.app.device.melnoNorSystem.k9c5;

/**
 * Counts released swipes on a timer row, so that the next tap on a row closes the open rows
 * (ActionClickListener kind 1) instead of opening the timer dialog.
 */
public final class TimerSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter adapter;

    public TimerSwipeListener(ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // Only a release with some velocity counts as a swipe.
        if (xvel != 0.0F || yvel != 0.0F) {
            ++adapter.selectedPosition;
        }
    }
}
