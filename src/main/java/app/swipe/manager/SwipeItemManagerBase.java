/*
 * Keeps the swipe rows of a list to one open row at a time. PositionTracker records the open
 * position and closes the other rows when one starts to open. SwipeListener reads that position on
 * layout to close reused rows that are not the open one. ViewHolderTag keeps both listeners
 * together on a row so their positions can be updated when the row is reused. All of them share
 * the manager's openPosition and openLayouts.
 */
package app.swipe.manager;

import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Single-open swipe bookkeeping for app.swipe.SwipeBaseAdapter (the project's copy of the
 * AndroidSwipeLayout adapter support): at most one row is open, openPosition, and every row's
 * SwipeLayout is kept in openLayouts so all can be closed.
 */
public class SwipeItemManagerBase {
    public final BaseAdapter adapter;
    /** Position of the open row, -1 when none. */
    public int openPosition = -1;
    /**
     * The set decides which rows closeAllExcept can reach; a row not in it is never closed from
     * here.
     */
    public final Set<SwipeLayout> openLayouts = new HashSet<>();

    public SwipeItemManagerBase(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isOpen(int position) {
        return openPosition == position;
    }

    /** Closes every row except layout. */
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : openLayouts) {
            if (other != layout) {
                // Closed with animation; the row being opened is skipped by identity, not by
                // position.
                other.close(true, true);
            }
        }
    }

    /** After a (re)layout a recycled row that is not the open one is shown closed. */
    public static final class SwipeListener implements SwipeLayout.OnLayout {
        public final SwipeItemManagerBase manager;
        public int position;

        public SwipeListener(SwipeItemManagerBase manager, int position) {
            this.manager = manager;
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout v) {
            if (!manager.isOpen(position)) {
                // close(false, false) snaps the row shut without animation, so a reused view does
                // not show the open state of the row it held before.
                v.close(false, false);
            }
        }
    }

    /** Records which row is open; opening a row closes the others. */
    public static final class PositionTracker extends SimpleSwipeListener {
        public final SwipeItemManagerBase manager;
        public int position;

        public PositionTracker(SwipeItemManagerBase manager, int position) {
            this.manager = manager;
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout layout) {
            manager.closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            manager.openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (manager.openPosition == position) {
                // Cleared only if this row is the recorded one. When A is open and B opens, B's
                // onOpen sets openPosition to B, and A's later onClose leaves it alone.
                manager.openPosition = -1;
            }
        }
    }

    /** Kept as the SwipeLayout's tag so a recycled row's listeners get its new position. */
    public static final class ViewHolderTag {
        public final PositionTracker positionTracker;
        public final SwipeListener swipeListener;

        public ViewHolderTag(PositionTracker positionTracker, SwipeListener swipeListener) {
            this.positionTracker = positionTracker;
            this.swipeListener = swipeListener;
        }
    }
}
