/*
 * List adapter base that attaches swipe tracking to each row's SwipeLayout. getView either creates
 * a row through createItemView or reuses the given one, then finds the SwipeLayout by the id
 * getSwipeLayoutResourceId returns. New rows get a PositionTracker and a SwipeListener, kept in a
 * tag under that same id; reused rows only have those helpers' positions updated before bindView
 * fills the row. itemManager holds the shared open position and the set of layouts that
 * closeAllItems closes.
 */
package app.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;

import app.swipe.contract.SwipeAdapterInterface;
import app.swipe.contract.SwipeItemManagerInterface;
import app.swipe.manager.SwipeItemManagerBase;
import app.swipe.manager.SwipeItemManagerImpl;

public abstract class SwipeBaseAdapter extends BaseAdapter implements SwipeItemManagerInterface, SwipeAdapterInterface {
    /**
     * Shared by all rows; every SwipeLayout created by getView is added to its openLayouts.
     */
    public final SwipeItemManagerImpl itemManager = new SwipeItemManagerImpl(this);

    /**
     * Resets openPosition to -1 and closes every layout in openLayouts.
     */
    public final void closeAllItems() {
        SwipeItemManagerBase swipeManager = this.itemManager;
        swipeManager.openPosition = -1;
        HashSet<SwipeLayout> openLayouts = (HashSet<SwipeLayout>) swipeManager.openLayouts;
        for (SwipeLayout layout : openLayouts) {
            layout.close(true, true);
        }
    }

    /**
     * Called only when there is no recycled view to reuse.
     */
    public abstract View createItemView(ViewGroup viewGroup);

    /**
     * Called for every row, new or recycled, after the swipe helpers point at position i.
     */
    public abstract void bindView(View view, int i);

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Stays -1 when itemManager has no adapter; findViewById(-1) returns null, so getView then
        // throws.
        int i2 = -1;
        final SwipeItemManagerImpl swipeManager = this.itemManager;
        if (view == null) {
            view = createItemView(viewGroup);
            BaseAdapter swipeAdapter = swipeManager.adapter;
            if (swipeAdapter != null) {
                i2 = ((SwipeAdapterInterface) swipeAdapter).getSwipeLayoutResourceId();
            }
            SwipeItemManagerBase.SwipeListener swipeListener = new SwipeItemManagerBase.SwipeListener(swipeManager, i);
            SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(i2);
            if (swipeLayout != null) {
                SwipeItemManagerBase.PositionTracker positionTracker = new SwipeItemManagerBase.PositionTracker(swipeManager, i);
                swipeLayout.addSwipeListener(positionTracker);
                swipeLayout.addOnLayoutListener(swipeListener);
                // The tag is keyed by the swipe layout's id so the reuse branch can fetch both
                // helpers.
                swipeLayout.setTag(i2, new SwipeItemManagerBase.ViewHolderTag(positionTracker, swipeListener));
                // Added at creation whether or not the row is ever swiped open, so closeAllItems
                // reaches every row created.
                swipeManager.openLayouts.add(swipeLayout);
            } else {
                throw new IllegalStateException("can not find SwipeLayout in target view");
            }
        } else {
            BaseAdapter swipeAdapter2 = swipeManager.adapter;
            if (swipeAdapter2 != null) {
                i2 = ((SwipeAdapterInterface) swipeAdapter2).getSwipeLayoutResourceId();
            }
            SwipeLayout swipeLayout2 = (SwipeLayout) view.findViewById(i2);
            if (swipeLayout2 != null) {
                SwipeItemManagerBase.ViewHolderTag viewHolderTag = (SwipeItemManagerBase.ViewHolderTag) swipeLayout2.getTag(i2);
                // Recycled rows keep their listeners; only the position those listeners report
                // moves to the new item.
                viewHolderTag.positionTracker.position = i;
                viewHolderTag.swipeListener.position = i;
            } else {
                throw new IllegalStateException("can not find SwipeLayout in target view");
            }
        }
        bindView(view, i);
        return view;
    }
}
