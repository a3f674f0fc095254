/*
 * Swaps the main screen's scroll arrow image when its scroll view reaches an edge. At the top it
 * shows the turn_down image, and at the bottom the turn_up image.
 */
package l8;


import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import com.fenmedex.app.util.MyScrollView;
import com.fenmedex.neutral.R;

public final class ScrollArrowListener implements MyScrollView.ScrollEdgeListener {

    public final ActivityDeviceMelnoNorSystemK9C5 activity;

    public ScrollArrowListener(ActivityDeviceMelnoNorSystemK9C5 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollTop() {
        activity.binding.scrollArrow.setImageResource(R.drawable.turn_down);
    }

    @Override
    public void onScrollBottom() {
        activity.binding.scrollArrow.setImageResource(R.drawable.turn_up);
    }

}
