/*
 * Drives the first steps of the add-camera guide. The first time a guide it listens to appears,
 * onShown stores a preference flag. When that guide is dismissed, onDismiss builds an overlay on
 * the device ID field and attaches a CameraGuideEndListener. Dismissing the ID overlay therefore
 * opens the password overlay.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.IdGuideComponent;

public final class CameraGuideListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {

    public final ActivityAppDeviceAddCamera camera;

    public CameraGuideListener( ActivityAppDeviceAddCamera activityAppDeviceAddCamera)  {
        this.camera = activityAppDeviceAddCamera;
    }

    @Override
    public final void onDismiss() {
        com.binioter.guideview.GuideBuilder guideBuilder = new com.binioter.guideview.GuideBuilder();
        guideBuilder.setTargetView((EditText) camera.binding.editId);
        guideBuilder.setAlpha(150);
        guideBuilder.setHighTargetCorner(20);
        guideBuilder.setHighTargetPaddingRight(10);
        guideBuilder.setHighTargetPaddingTop(10);
        guideBuilder.setHighTargetPaddingBottom(10);
        guideBuilder.setHighTargetPaddingLeft(10);
        guideBuilder.setOverlayTarget(false);
        guideBuilder.setOutsideTouchable(false);
        // Chaining happens here: dismissing the ID overlay makes the end listener show the
        // password-field overlay next.
        guideBuilder.setOnVisibilityChangedListener(new CameraGuideEndListener(camera));
        guideBuilder.addComponent(new IdGuideComponent());
        guideBuilder.createGuide().show(camera);
    }

    @Override
    public final void onShown() {
        // remember that the add-device guide has been shown
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(camera).edit();
        // Stored as true under "guide_view_device_add_show" in the default shared preferences,
        // which other code can read to avoid showing the guide again.
        edit.putBoolean("guide_view_device_add_show", true);
        // apply() writes to disk in the background, so this callback does not block the UI thread;
        // commit() would.
        edit.apply();
    }



}
