package com.fenmedex.app.fragment;

/** The name its fragment uses; every kind is SubDeviceToggleClickListener's. */
public final class SwitchPanelClickListener extends SubDeviceToggleClickListener {
    public SwitchPanelClickListener(SwitchPanelFragment fragment, int mode) {
        super(fragment, mode);
    }
}
