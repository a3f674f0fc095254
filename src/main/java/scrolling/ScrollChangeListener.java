/*
 * Listens to the KP2C4 page's scrolling and sets the alpha of the two header layouts from the
 * vertical offset on every change.
 */
package scrolling;

import androidx.core.widget.NestedScrollView;

import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

/**
 * KP2C4 header: as the page scrolls through threshold pixels, the large header fades out by 0.7 of
 * it and the compact status row fades in over its second half, as the other thermostats' headers
 * do.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final ActivityDeviceThermostatSocketKP2C4 activity;
    public final int threshold;

    public ScrollChangeListener(ActivityDeviceThermostatSocketKP2C4 activity, int threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float y = v.getScrollY();
        float half = threshold * 0.5f;
        // With a threshold of 200, the header is at 0.5 when y is 70 and stays at 0 from y 140 on.
        float expandedAlpha = 1f - Math.min(1f, y / (threshold * 0.7f));
        // With a threshold of 200, the status row stays hidden up to y 100, reaches 0.5 at y 150
        // and is fully shown from y 200.
        float collapsedAlpha = y <= half ? 0f : Math.min((y - half) / half, 1f);
        activity.binding.layoutHeadBackground.setAlpha(expandedAlpha);
        activity.binding.layoutDataStatus.setAlpha(collapsedAlpha);
    }
}
