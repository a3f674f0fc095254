/*
 * Keeps the share-device view pager in step with its toggle buttons. Checking the share button
 * shows page 0, and checking the accept button shows page 1.
 */
package account.ui;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.fenmedex.app.activity.accountCenter.ActivityAppShareDevice;
import com.fenmedex.neutral.R;

public final class ShareDeviceToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ActivityAppShareDevice activity;

    public ShareDeviceToggleListener(ActivityAppShareDevice activityAppShareDevice) {
        this.activity = activityAppShareDevice;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int flag = ActivityAppShareDevice.DEFAULT_FLAG;
        ActivityAppShareDevice activity = this.activity;
        activity.getClass();
        // Uncheck events are ignored, so only the newly checked button moves the pager. Any other
        // checked id leaves the page unchanged.
        if (isChecked) {
            if (checkedId == R.id.button_share) {
                ((ViewPager) activity.binding.g).setCurrentItem(0);
            } else if (checkedId == R.id.button_accept) {
                ((ViewPager) activity.binding.g).setCurrentItem(1);
            }
        }
    }
}
