package com.fenmedex.app.device;

/**
 * Adds one to the adapter's selectedIndex on each movement callback. Calls with zero velocities leave
 * it unchanged.
 */
public final class SwipeCounter extends com.daimajia.swipe.SimpleSwipeListener {

    public final ActivityDeviceSmartConfigDetail.TimeSlotAdapter target;

    public SwipeCounter(ActivityDeviceSmartConfigDetail.TimeSlotAdapter target) {
        super();
        this.target=target;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // Count every call that reports any movement.
        if (xvel != 0.0f || yvel != 0.0f) {
            target.selectedIndex = target.selectedIndex + 1;
        }
    }
}
