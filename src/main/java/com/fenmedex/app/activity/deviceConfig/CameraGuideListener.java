package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.IdGuideComponent;

/**
 * First of two guide steps, highlighting editId. Dismissing it starts the step for the password
 * field.
 */
public final class CameraGuideListener implements com.binioter.guideview.e_2.a_2 {

    public final ActivityAppDeviceAddCamera camera;

    public CameraGuideListener( ActivityAppDeviceAddCamera activityAppDeviceAddCamera)  {
        this.camera = activityAppDeviceAddCamera;
    }

    @Override
    public final void onDismiss() {
        com.binioter.guideview.e_2 guideBuilder = new com.binioter.guideview.e_2();
        guideBuilder.m((EditText) camera.binding.editId);
        guideBuilder.c();
        guideBuilder.d();
        guideBuilder.h();
        guideBuilder.g();
        guideBuilder.i();
        guideBuilder.f();
        guideBuilder.l();
        guideBuilder.k();
        guideBuilder.j(new CameraGuideEndListener(camera));
        guideBuilder.a(new IdGuideComponent());
        guideBuilder.b().b(camera);
    }

    @Override
    public final void a() {
        // remember that the add-device guide has been shown
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(camera).edit();
        // apply() writes to disk asynchronously, but the value can be read from memory at once.
        edit.putBoolean("guide_view_device_add_show", true);
        edit.apply();
    }



}
