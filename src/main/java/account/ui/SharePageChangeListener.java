/*
 * Keeps the share screen's toggle group and action button in step with the pager's selected page.
 * Page 0 checks the share button and shows the action button; every other page checks the accept
 * button and hides it.
 */
package account.ui;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.neutral.R;

public final class SharePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ActivityAppShareDevice device;

    public SharePageChangeListener(ActivityAppShareDevice device) {
        this.device = device;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only position 0 counts as the share page, and every other position is treated as the
        // accept page.
        if (position == 0) {
            MaterialButtonToggleGroup toggleGroup = device.binding.toggleGroup;
            toggleGroup.check(R.id.button_share);
            ((Button) device.binding.actionButton).setVisibility(View.VISIBLE);
        } else {
            ((Button) device.binding.actionButton).setVisibility(View.GONE);
            MaterialButtonToggleGroup toggleGroup = device.binding.toggleGroup;
            toggleGroup.check(R.id.button_accept);
        }
    }
}
