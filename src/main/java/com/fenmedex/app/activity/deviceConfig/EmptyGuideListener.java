/*
 * A guide visibility listener that does nothing, used to end a guide chain without a further step.
 */
package com.fenmedex.app.activity.deviceConfig;

public final class EmptyGuideListener implements com.binioter.guideview.GuideBuilder.OnVisibilityChangedListener {
    public EmptyGuideListener() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onDismiss() {
    }
}
