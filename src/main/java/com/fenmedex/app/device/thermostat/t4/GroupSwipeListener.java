/*
 * Counts swipes on group rows: each hand release with any non-zero velocity adds one to the
 * GroupAdapter's swipeCount.
 */
package com.fenmedex.app.device.thermostat.t4;

public final class GroupSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceThermostatT4SmartConfig.GroupAdapter adapter;

    public GroupSwipeListener(ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter) {
        super();
        this.adapter = groupAdapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // A release with both velocities exactly zero leaves the count unchanged.
        if (xvel != 0.0F || yvel != 0.0F) {
            ++adapter.swipeCount;

        }
    }
}
