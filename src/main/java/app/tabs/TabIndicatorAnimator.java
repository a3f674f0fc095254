/*
 * Moves a tab indicator drawable between two tabs as the offset v goes from 0 to 1. It takes each
 * tab's indicator rectangle from the library helper and eases the left and right edges along
 * different curves, so the indicator stretches and then shrinks.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import animation.Interpolators;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorAnimator extends TabIndicatorInterpolator {
    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float v, Drawable drawable) {
        RectF rectF = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view);
        RectF rectF2 = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, view2);
        float left;
        float right;
        // Moving right, the right edge leads and the left edge catches up; the reverse when moving left.
        if (rectF.left < rectF2.left) {
            // At v = 0.5 the trailing edge has covered 1 − cos(π/4) ≈ 0.29 of its distance and the
            // leading edge sin(π/4) ≈ 0.71; both are 0 at v = 0 and 1 at v = 1.
            left = (float) (1.0 - Math.cos(v * Math.PI / 2.0));
            right = (float) Math.sin(v * Math.PI / 2.0);
        } else {
            left = (float) Math.sin(v * Math.PI / 2.0);
            right = (float) (1.0 - Math.cos(v * Math.PI / 2.0));
        }
        int i = (int) rectF.left;
        LinearInterpolator linearInterpolator = Interpolators.LINEAR;
        int round = i + Math.round(left * ((int) rectF2.left - i));
        int startRight = (int) rectF.right;
        // Only the horizontal edges are interpolated; top and bottom keep the drawable's current
        // bounds.
        drawable.setBounds(round, drawable.getBounds().top, startRight + Math.round(right * (((int) rectF2.right) - startRight)), drawable.getBounds().bottom);
    }
}
