/*
 * Drives the first step of the add-device guide on ActivityAppDeviceAdd. Showing this step records
 * that the guide has been seen, and dismissing it opens the second step on firstEditText with a
 * SecondStepTip. The second step hands its own dismissal to AddFinalGuideListener, so the three
 * steps run in a fixed order.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.SharedPreferences;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import guide.SecondStepTip;

public final class AddGuideDismissListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {
    public final ActivityAppDeviceAdd activity;

    public AddGuideDismissListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }

    @Override
    public final void onShown() {
        // The flag guide_view_device_add_show is written as soon as the first step appears, so it
        // is set even if the user never finishes the chain. apply() saves it in the background.
        int flag = ActivityAppDeviceAdd.DEFAULT_FLAG;
        ActivityAppDeviceAdd activity = this.activity;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putBoolean("guide_view_device_add_show", true);
        editor.apply();
    }

    @Override
    public final void onDismiss() {
        ActivityAppDeviceAdd activity = this.activity;
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.firstEditText);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setHighTargetPaddingLeft(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        // Chaining through the listener is what makes the final step appear only after this one is
        // dismissed.
        builder.setOnVisibilityChangedListener(new AddFinalGuideListener(activity));
        builder.addComponent(new SecondStepTip());
        builder.createGuide().show(activity);
    }
}
