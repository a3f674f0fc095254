package com.fenmedex.app.device.thermostat.kd5p601;

import com.daimajia.swipe.SimpleSwipeListener;

public final class TimeListSwipeListener extends SimpleSwipeListener {

    public final ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter list;


    public TimeListSwipeListener(ActivityDeviceThermostatKD5P601TimeList.TimeGroupAdapter list) {
        this.list = list;
    }

    @Override
    public final void onHandRelease(com.daimajia.swipe.SwipeLayout layout, float xvel, float yvel) {
        // A nonzero velocity in either direction advances selectedPosition; zero in both changes
        // nothing.
        if (!(xvel == 0f && yvel == 0f)) {
            list.selectedPosition++;
        }
    }
}
