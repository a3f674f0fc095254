/*
 * Writes guide_view_device_center_show as true to the default shared preferences when the guide
 * becomes visible; dismissing the guide writes nothing.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The device center guide's listener: once shown, the guide is not offered again.
 */
public final class EventRecorder implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {
    public final DataStatisticsFragment fragment;

    public EventRecorder(DataStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShown() {
        Context context = fragment.getContext();
        // A fragment without a Context records nothing, so the flag stays unset.
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean("guide_view_device_center_show", true).apply();
        }
    }

    @Override
    public final void onDismiss() {
    }
}
