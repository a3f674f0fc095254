package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.GuideComponent;

/**
 * First step of the add screen's guide, highlighting the serial field. Its listener records that
 * the guide was shown and starts the next step when dismissed.
 */
public final class GuideViewDeviceAdd {

    public static void guide(ActivityAppDeviceAdd activity) {
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.serialField);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setHighTargetPaddingLeft(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new AddGuideDismissListener(activity));
        builder.addComponent(new GuideComponent());
        builder.createGuide().show(activity);
    }
}
