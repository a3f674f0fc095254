package com.fenmedex.app.device;

/**
 * Counts released swipes on a time-slot row, so that the next tap on a row closes the open rows
 * (ActionClickListener kind 0) instead of opening the editor.
 */
public final class TimeItemSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceSmartConfigDetail.TimeSlotAdapter adapter;

    public TimeItemSwipeListener(ActivityDeviceSmartConfigDetail.TimeSlotAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // Only a release with some velocity counts as a swipe.
        if (xvel != 0.0F || yvel != 0.0F) {
            ++adapter.selectedIndex;
        }
    }
}
