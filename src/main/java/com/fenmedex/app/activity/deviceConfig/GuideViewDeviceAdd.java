/*
 * Builds and shows a one-component overlay guide that spotlights the serial-number field of either
 * add screen. Both public entry points hand the shared private builder a target view and a
 * listener, and differ only in those two.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.binioter.guideview.GuideBuilder;

import guide.GuideComponent;

/**
 * First step of the add screens' guide, highlighting the serial field. Its listener records that
 * the guide was shown and starts the next step when dismissed.
 */
public final class GuideViewDeviceAdd {

    public static void guide(ActivityAppDeviceAdd activity) {
        guide(activity, activity.binding.serialField, new AddGuideDismissListener(activity));
    }

    public static void guide(ActivityAppDeviceAddCamera activity) {
        // The camera screen's serial field is its binding's sixthView, cast to EditText.
        guide(activity, (EditText) activity.binding.sixthView, new CameraGuideListener(activity));
    }

    private static void guide(Activity activity, View serialField, GuideBuilder.OnVisibilityChangedListener listener) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(serialField);
        // Alpha 150 out of 255 dims the screen only partly, so the content stays visible under the
        // overlay.
        builder.setAlpha(150);
        // The highlight is a rounded box with 10 of padding on each side of the field.
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setHighTargetPaddingLeft(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(listener);
        builder.addComponent(new GuideComponent());
        builder.createGuide().show(activity);
    }
}
