/*
 * A row whose last child is dragged left, through a ViewDragHelper, by up to the first child's
 * measured width. On release it settles open or closed by speed or by half the distance. Each move
 * reports to the swipe listeners: a start event on the first move of a gesture, then updates. An
 * open or close event follows once the surface reaches an end, which resets the counter. A
 * relayout keeps the surface's offset, and the layout listeners run afterwards. Unlike the
 * library, this stub has no drag edge or show mode choices.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served): a row whose last child (the
 * surface) is dragged to the left to uncover the first child (the bottom view, its buttons).
 * It tells its SwipeListeners as it opens, closes, moves and is let go, and its OnLayout
 * listeners after each layout.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout v);
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private final List<OnLayout> mOnLayoutListeners = new ArrayList<>();
    private int mEventCounter = 0;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchSwipeEvent(left, top, dx);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : mSwipeListeners) {
                    l.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                boolean open = xvel < -mDragHelper.getMinVelocity()
                        || (xvel <= mDragHelper.getMinVelocity() && releasedChild.getLeft() < -getDragDistance() / 2);
                mDragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                invalidate();
            }
        });
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    public void addSwipeListener(SwipeListener l) {
        mSwipeListeners.add(l);
    }

    public void addOnLayoutListener(OnLayout l) {
        mOnLayoutListeners.add(l);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getLeft() == 0) {
            return Status.Close;
        }
        return surface.getLeft() == -getDragDistance() ? Status.Open : Status.Middle;
    }

    /** Moves the surface back over the bottom view; notify tells the listeners. */
    public void close(boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            mDragHelper.smoothSlideViewTo(surface, 0, 0);
            invalidate();
        } else {
            int dx = -surface.getLeft();
            surface.offsetLeftAndRight(dx);
            if (notify) {
                dispatchSwipeEvent(0, 0, dx);
            }
        }
    }

    private void dispatchSwipeEvent(int left, int top, int dx) {
        Status status = getOpenStatus();
        if (mSwipeListeners.isEmpty()) {
            return;
        }
        mEventCounter++;
        for (SwipeListener l : mSwipeListeners) {
            if (mEventCounter == 1) {
                if (dx < 0) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
            l.onUpdate(this, left, top);
        }
        if (status == Status.Close) {
            for (SwipeListener l : mSwipeListeners) {
                l.onClose(this);
            }
            mEventCounter = 0;
        } else if (status == Status.Open) {
            for (SwipeListener l : mSwipeListeners) {
                l.onOpen(this);
            }
            mEventCounter = 0;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        int surfaceLeft = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = right - left;
            bottomView.layout(width - bottomView.getMeasuredWidth(), 0, width, bottomView.getMeasuredHeight());
        }
        if (surface != null && surfaceLeft != 0) {
            surface.offsetLeftAndRight(surfaceLeft);
        }
        for (OnLayout l : mOnLayoutListeners) {
            l.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
