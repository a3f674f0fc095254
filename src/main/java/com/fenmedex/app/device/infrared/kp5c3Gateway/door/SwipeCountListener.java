/*
 * Counts swipe releases on timer rows by incrementing the TimerAdapter's openCount.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway.door;

public final class SwipeCountListener extends com.daimajia.swipe.SimpleSwipeListener {
    private final ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter adapter;

    public SwipeCountListener(ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // A release with both velocities exactly zero is ignored; any nonzero xvel or yvel counts
        // once.
        if (xvel != 0 || yvel != 0) {
            adapter.openCount += 1;
        }
    }
}
