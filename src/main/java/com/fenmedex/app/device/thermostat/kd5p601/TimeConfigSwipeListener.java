package com.fenmedex.app.device.thermostat.kd5p601;

import com.daimajia.swipe.SimpleSwipeListener;

public final class TimeConfigSwipeListener extends SimpleSwipeListener {

    public final ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder config;

    public TimeConfigSwipeListener(ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder config) {
        this.config = config;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // Any nonzero velocity advances selectedPosition by one; a call with both velocities zero
        // leaves it unchanged.
        if (!(xvel == 0f && yvel == 0f)) {
            config.selectedIndex++;
        }
    }
}
