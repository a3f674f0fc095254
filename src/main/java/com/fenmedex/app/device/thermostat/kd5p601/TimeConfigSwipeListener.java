package com.fenmedex.app.device.thermostat.kd5p601;

import com.daimajia.swipe.SimpleSwipeListener;

public final class TimeConfigSwipeListener extends SimpleSwipeListener {

    public final ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder config;

    public TimeConfigSwipeListener(ActivityDeviceThermostatKD5P601TimeConfig.KD5P601TimeConfigHolder config) {
        this.config = config;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float leftOffset, float topOffset) {
        // Any nonzero offset advances selectedPosition by one; a call with both offsets zero
        // leaves it unchanged.
        if (!(leftOffset == 0f && topOffset == 0f)) {
            config.selectedIndex++;
        }
    }
}
