/*
 * Declares the one swipe operation callers need: closing all open rows.
 */
package app.swipe.contract;

/** Swipe row bookkeeping an adapter exposes: closing every open row. */
public interface SwipeItemManagerInterface {
    void closeAllItems();
}
