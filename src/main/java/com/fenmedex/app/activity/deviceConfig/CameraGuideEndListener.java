package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.PasswordGuideComponent;

/**
 * Last guide step, highlighting editPassword. It sets no listener of its own, so the chain ends
 * here, and its empty a() records nothing.
 */
public final class CameraGuideEndListener implements com.binioter.guideview.e_2.a_2 {

    public final ActivityAppDeviceAddCamera camera;

    public CameraGuideEndListener( ActivityAppDeviceAddCamera activityAppDeviceAddCamera)  {
        this.camera = activityAppDeviceAddCamera;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void onDismiss() {
        com.binioter.guideview.e_2 guideBuilder = new com.binioter.guideview.e_2();
        guideBuilder.m((EditText) camera.binding.editPassword);
        guideBuilder.c();
        guideBuilder.d();
        guideBuilder.h();
        guideBuilder.g();
        guideBuilder.i();
        guideBuilder.f();
        guideBuilder.l();
        guideBuilder.k();
        guideBuilder.a(new PasswordGuideComponent());
        guideBuilder.b().b(camera);

    }
}
