/*
 * Lets an adapter name the view id of its rows' SwipeLayout under either of two method names, each
 * default delegating to the other.
 */
package app.swipe.contract;

/**
 * An adapter whose rows hold a SwipeLayout: names that layout's view id. Adapters override one of
 * the two names (both are used in the project); each default forwards to the other, so an
 * adapter must override at least one.
 */
public interface SwipeAdapterInterface {
    default int getSwipeLayoutResourceId() {
        return getSwipeLayoutId();
    }

    default int getSwipeLayoutId() {
        return getSwipeLayoutResourceId();
    }
}
