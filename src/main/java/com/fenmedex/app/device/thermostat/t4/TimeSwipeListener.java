/*
 * Counts swipes on time-slot rows: each hand release with any non-zero velocity adds one to the
 * TimeAdapter's swipeCount.
 */
package com.fenmedex.app.device.thermostat.t4;

public final class TimeSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter adapter;

    public TimeSwipeListener(ActivityDeviceThermostatT4SmartConfigSetTime.TimeAdapter timeAdapter) {
        super();
        this.adapter = timeAdapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // A release with both velocities exactly zero leaves the count unchanged.
        if (xvel != 0.0F || yvel != 0.0F) {
            ++adapter.swipeCount;

        }
    }
}
