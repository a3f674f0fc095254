package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.ThirdStepTip;

public final class AddFinalGuideListener implements com.binioter.guideview.e_2.a_2 {
    public final ActivityAppDeviceAdd activity;

    public AddFinalGuideListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }

    /**
     * Writes no flag; the shown flag for this chain is recorded by AddGuideDismissListener.a().
     */
    @Override
    public final void a() {
    }

    @Override
    public final void onDismiss() {
        ActivityAppDeviceAdd activity = this.activity;
        com.binioter.guideview.e_2 builder = new com.binioter.guideview.e_2();
        builder.m((EditText) activity.binding.secondEditText);
        builder.c();
        builder.d();
        builder.h();
        builder.g();
        builder.i();
        builder.f();
        builder.l();
        builder.k();
        builder.a(new ThirdStepTip());
        builder.b().b(activity);
    }
}
