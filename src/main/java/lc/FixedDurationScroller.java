package lc;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that ignores the requested duration and always scrolls for {@link #duration} ms.
 */
public final class FixedDurationScroller extends Scroller {

    /**
     * The field is mutable and read when a scroll starts, so a change applies to the next scroll,
     * not a running one.
     */
    public int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The parameter shadows the field, so this.duration is needed to ignore the caller's
        // value.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
