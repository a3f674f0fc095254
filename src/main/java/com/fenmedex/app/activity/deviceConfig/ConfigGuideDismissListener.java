/*
 * Links the two steps of the Wi-Fi config guide that DeviceConfigFragment.showGuide starts.
 * Showing the first step stores guide_view_device_config_show, which WifiPermissionCallback checks
 * before starting the guide again. Dismissing the first step highlights the password field with a
 * PasswordTip.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.PasswordTip;

public final class ConfigGuideDismissListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {
    public final DeviceConfigFragment fragment;

    public ConfigGuideDismissListener(DeviceConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShown() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.fragment.requireContext()).edit();
        editor.putBoolean("guide_view_device_config_show", true);
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        int noRequest = DeviceConfigFragment.NO_REQUEST;
        DeviceConfigFragment fragment = this.fragment;
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) fragment.binding.secondView);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPadding(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // EmptyGuideListener does nothing on show or dismiss, so the chain stops after this second
        // step.
        builder.setOnVisibilityChangedListener(new EmptyGuideListener());
        builder.addComponent(new PasswordTip());
        builder.createGuide().show(fragment.requireActivity());
    }
}
