/*
 * Page-change listener for a boot-configuration pager. On each page selection it enables the first
 * button only on the last page and shows the step number, counted from 1; the scroll callbacks do
 * nothing.
 */
package com.fenmedex.app.device.infrared.kp5c3Gateway;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.neutral.R;

public final class BootStepPageListener implements ViewPager.OnPageChangeListener {

    public final ActivityDeviceInfraredGatewayConfigureBoot boot;

    public BootStepPageListener(ActivityDeviceInfraredGatewayConfigureBoot boot) {
        this.boot = boot;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position counts from 0. With 4 pages, position 3 gives step 4, which equals the count,
        // so the button is enabled; positions 0 to 2 disable it.
        int current = position + 1;

        // 到达最后一步才启用"下一步"
        if (current == boot.pagerAdapter.getCount()) {
            ((MaterialButton) boot.binding.firstView).setEnabled(true);
        } else {
            ((MaterialButton) boot.binding.firstView).setEnabled(false);
        }

        ((TextView) boot.binding.thirdView).setText(boot.getString(R.string.text_step_d, current));
    }
}
