/*
 * Toggles the compact status header from the scroll position: the header is visible exactly while
 * the scroll offset has reached the bottom edge of the full status card.
 */
package app.device.mapper;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceSmartSensorKP6C2;
import com.fenmedex.neutral.R;

/**
 * KP6C2: once the big status card (layout_status) has scrolled out of sight, the compact one
 * (layout_status_small) is shown in the header; scrolling back hides it again.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final ActivityDeviceSmartSensorKP6C2 activity;

    public ScrollChangeListener(ActivityDeviceSmartSensorKP6C2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View root = activity.binding.getRoot();
        View status = root.findViewById(R.id.layout_status);
        View small = root.findViewById(R.id.layout_status_small);
        // A layout that lacks either view is left alone.
        if (status == null || small == null) {
            return;
        }
        // Example: with the card's bottom at 600 px, scrollY 600 shows the compact header and 599
        // hides it. Visibility is only set when it actually changes.
        int visibility = scrollY >= status.getBottom() ? View.VISIBLE : View.GONE;
        if (small.getVisibility() != visibility) {
            small.setVisibility(visibility);
        }
    }
}
