package com.fenmedex.app.device.thermostat.t4;

public final class GroupSwipeListener extends com.daimajia.swipe.SimpleSwipeListener {
    public final ActivityDeviceThermostatT4SmartConfig.GroupAdapter adapter;

    public GroupSwipeListener(ActivityDeviceThermostatT4SmartConfig.GroupAdapter groupAdapter) {
        super();
        this.adapter = groupAdapter;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float offset, float flag) {
        // Counts only calls where either value is non-zero. Calls with both zero leave swipeCount
        // unchanged.
        if (offset != 0.0F || flag != 0.0F) {
            ++adapter.swipeCount;

        }
    }
}
