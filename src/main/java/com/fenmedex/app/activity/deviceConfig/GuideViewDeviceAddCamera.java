package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.GuideComponent;

/**
 * First step of the camera add screen's guide, highlighting the serial field. Its listener records that
 * the guide was shown and starts the next step when dismissed.
 */
public final class GuideViewDeviceAddCamera {

    public static void guide(ActivityAppDeviceAddCamera activity) {
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.sixthView);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setHighTargetPaddingLeft(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new CameraGuideListener(activity));
        builder.addComponent(new GuideComponent());
        builder.createGuide().show(activity);
    }
}
