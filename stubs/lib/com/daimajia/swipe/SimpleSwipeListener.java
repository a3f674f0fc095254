/*
 * A SwipeListener whose callbacks all do nothing, for subclasses to override.
 */
package com.daimajia.swipe;

/**
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served): a SwipeListener that does
 * nothing, for subclasses to override what they need.
 */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
