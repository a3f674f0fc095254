package com.fenmedex.app.fragment;

/** The name its fragment uses; every kind is SubDeviceConfigClickListener's. */
public final class DoubleTrackCurtainClickListener extends SubDeviceConfigClickListener {
    public DoubleTrackCurtainClickListener(DoubleTrackCurtainPopup fragment, int mode) {
        super(fragment, mode);
    }
}
