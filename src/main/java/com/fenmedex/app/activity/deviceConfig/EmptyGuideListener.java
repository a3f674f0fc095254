package com.fenmedex.app.activity.deviceConfig;

/**
 * Does nothing on either callback; used where a guide step should have no follow-up and set no
 * flag.
 */
public final class EmptyGuideListener implements com.binioter.guideview.e_2.a_2 {
    public EmptyGuideListener() {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void onDismiss() {
    }
}
