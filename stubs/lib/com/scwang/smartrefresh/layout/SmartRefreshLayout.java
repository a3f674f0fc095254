package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a container whose
 * content can be pulled down, when it is scrolled to its top, to refresh, and pulled up, when it
 * is scrolled to its end, to load more. A ClassicsHeader child, if any, shows above the content.
 * The listeners run on release; finishRefresh / finishLoadMore move the content back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mHeaderInsetStart = 0f;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mTouchY;
    private float mOffset;
    private boolean mDragging;
    private boolean mRefreshing;
    private boolean mLoading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull must reach a fixed 70 dp here; the library measures it against the header's
        // height and its trigger rate.
        mTriggerDistance = 70 * context.getResources().getDisplayMetrics().density;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    /** The header starts this many dp below the layout's top. */
    public RefreshLayout setHeaderInsetStart(float insetStartDp) {
        mHeaderInsetStart = insetStartDp * getResources().getDisplayMetrics().density;
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        ClassicsHeader header = findHeader();
        if (header != null && mRefreshing) {
            header.onFinish(success);
        }
        mRefreshing = false;
        moveTo(0f);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            mLoading = false;
            moveTo(0f);
        }, Math.max(0, delayed));
        return this;
    }

    /**
     * Without a ClassicsHeader child no header shows here; the library adds its default header.
     */
    private ClassicsHeader findHeader() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                return (ClassicsHeader) getChildAt(i);
            }
        }
        return null;
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsHeader)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = findContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        ClassicsHeader header = findHeader();
        if (header != null) {
            header.setTranslationY(Math.max(0f, offset));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY));
            }
        }
        View content = findContent();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && content != null) {
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                int top = (int) mHeaderInsetStart - child.getMeasuredHeight();
                child.layout(0, top, width, top + child.getMeasuredHeight());
            } else {
                child.layout(0, 0, width, child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = findContent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                boolean pullDown = dy > mTouchSlop && mRefreshListener != null && !mRefreshing && (content == null || !content.canScrollVertically(-1));
                // Loading more needs a pull up here; the library by default loads more on its own
                // when the content scrolls to its end, and shows a footer while it does.
                boolean pullUp = -dy > mTouchSlop && mLoadMoreListener != null && !mLoading && content != null && !content.canScrollVertically(1);
                if (pullDown || pullUp) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // The content follows half the finger's travel, linearly, here; the library
                    // damps the pull more the farther it goes.
                    float offset = (event.getY() - mTouchY) / 2f;
                    moveTo(offset);
                    ClassicsHeader header = findHeader();
                    if (header != null && offset > 0) {
                        header.onPulling(offset >= mTriggerDistance);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (mOffset >= mTriggerDistance && mRefreshListener != null) {
            mRefreshing = true;
            moveTo(mTriggerDistance);
            ClassicsHeader header = findHeader();
            if (header != null) {
                header.onRefreshing();
            }
            mRefreshListener.onRefresh(this);
        } else if (-mOffset >= mTriggerDistance && mLoadMoreListener != null) {
            mLoading = true;
            moveTo(-mTriggerDistance);
            mLoadMoreListener.onLoadMore(this);
        } else {
            moveTo(0f);
        }
    }
}
