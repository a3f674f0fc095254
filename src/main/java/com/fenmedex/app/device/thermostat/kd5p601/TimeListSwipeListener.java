package com.fenmedex.app.device.thermostat.kd5p601;

import com.daimajia.swipe.SimpleSwipeListener;

public final class TimeListSwipeListener extends SimpleSwipeListener {

    public final ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter list;


    public TimeListSwipeListener(ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter list) {
        this.list = list;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float leftOffset, float topOffset) {
        // A nonzero offset in either direction advances selectedPosition; zero in both changes
        // nothing.
        if (!(leftOffset == 0f && topOffset == 0f)) {
            list.selectedPosition++;
        }
    }
}
