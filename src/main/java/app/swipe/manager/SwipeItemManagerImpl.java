/*
 * Adds nothing to the base manager; it only passes the adapter through.
 */
package app.swipe.manager;

import android.widget.BaseAdapter;

/** The manager SwipeBaseAdapter creates for itself. */
public class SwipeItemManagerImpl extends SwipeItemManagerBase {
    public SwipeItemManagerImpl(BaseAdapter adapter) {
        super(adapter);
    }
}
