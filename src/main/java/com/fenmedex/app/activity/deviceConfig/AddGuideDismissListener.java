package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.SecondStepTip;

public final class AddGuideDismissListener implements com.binioter.guideview.e_2.a_2 {
    public final ActivityAppDeviceAdd activity;

    public AddGuideDismissListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        int flag = ActivityAppDeviceAdd.DEFAULT_FLAG;
        ActivityAppDeviceAdd activity = this.activity;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("guide_view_device_add_show", true);
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        ActivityAppDeviceAdd activity = this.activity;
        com.binioter.guideview.e_2 builder = new com.binioter.guideview.e_2();
        builder.m((EditText) activity.binding.firstEditText);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.j(new AddFinalGuideListener(activity));
        builder.a(new SecondStepTip());
        builder.b().b(activity);
    }
}
