package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.PasswordTip;

public final class ConfigGuideDismissListener implements com.binioter.guideview.e_2.a_2 {
    public final DeviceConfigFragment fragment;

    public ConfigGuideDismissListener(DeviceConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireContext()).edit();
        editor.putBoolean("guide_view_device_config_show", true);
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        int noRequest = DeviceConfigFragment.NO_REQUEST;
        DeviceConfigFragment fragment = this.fragment;
        com.binioter.guideview.e_2 builder = new com.binioter.guideview.e_2();
        builder.m((EditText) fragment.binding.secondView);
        builder.c();
        builder.d();
        builder.e();
        builder.l();
        builder.k();
        builder.j(new EmptyGuideListener());
        builder.a(new PasswordTip());
        builder.b().b(fragment.requireActivity());
    }
}
