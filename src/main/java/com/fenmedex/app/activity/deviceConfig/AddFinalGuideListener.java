/*
 * Ends the three-step guide on the add-device screen. When the second step is dismissed, it builds
 * a third step around the activity's secondEditText with a ThirdStepTip and shows it on the
 * activity. It writes no preference, and it gives the new step no visibility listener, so nothing
 * follows it.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.widget.EditText;

import guide.ThirdStepTip;

public final class AddFinalGuideListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {
    public final ActivityAppDeviceAdd activity;

    public AddFinalGuideListener(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }

    /**
     * Writes no flag; the shown flag for this chain is recorded by AddGuideDismissListener.onShown().
     */
    @Override
    public final void onShown() {
    }

    /**
     * The step keeps the look of the earlier steps: alpha 150, corner 20 and padding of 10 on each
     * side of the highlighted field.
     */
    @Override
    public final void onDismiss() {
        ActivityAppDeviceAdd activity = this.activity;
        com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
        builder.setTargetView((EditText) activity.binding.secondEditText);
        builder.setAlpha(150);
        builder.setHighTargetCorner(20);
        builder.setHighTargetPaddingRight(10);
        builder.setHighTargetPaddingTop(10);
        builder.setHighTargetPaddingBottom(10);
        builder.setHighTargetPaddingLeft(10);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.addComponent(new ThirdStepTip());
        builder.createGuide().show(activity);
    }
}
