/*
 * When the ID-field guide is dismissed, this listener builds the next overlay. That overlay
 * spotlights the camera's password field, carries a PasswordGuideComponent, and is shown on the
 * same activity. Its dim alpha, corner radius and 10-pixel padding on every side repeat
 * CameraGuideListener's values, so both highlights look alike.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.PasswordGuideComponent;

/**
 * Last guide step, highlighting editPassword. It sets no listener of its own, so the chain ends
 * here, and its empty onShown() records nothing.
 */
public final class CameraGuideEndListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {

    /**
     * Activity whose binding supplies the target view and which hosts the overlay.
     */
    public final ActivityAppDeviceAddCamera camera;

    public CameraGuideEndListener( ActivityAppDeviceAddCamera activityAppDeviceAddCamera)  {
        this.camera = activityAppDeviceAddCamera;
    }

    @Override
    public final void onShown() {

    }

    /**
     * The new GuideBuilder gets no visibility listener, so dismissing this overlay triggers no
     * further step.
     */
    @Override
    public final void onDismiss() {
        com.binioter.guideview.GuideBuilder guideBuilder = new com.binioter.guideview.GuideBuilder();
        guideBuilder.setTargetView((EditText) camera.binding.editPassword);
        guideBuilder.setAlpha(150);
        guideBuilder.setHighTargetCorner(20);
        guideBuilder.setHighTargetPaddingRight(10);
        guideBuilder.setHighTargetPaddingTop(10);
        guideBuilder.setHighTargetPaddingBottom(10);
        guideBuilder.setHighTargetPaddingLeft(10);
        guideBuilder.setOverlayTarget(false);
        guideBuilder.setOutsideTouchable(false);
        guideBuilder.addComponent(new PasswordGuideComponent());
        guideBuilder.createGuide().show(camera);

    }
}
