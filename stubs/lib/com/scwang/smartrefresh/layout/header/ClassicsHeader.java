package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (not served): a spinner and a line of
 * text shown above the content while it is pulled down and while it refreshes.
 */
public class ClassicsHeader extends LinearLayout {

    private final TextView mTitleText;
    private final ProgressBar mProgress;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a spinner and one line of text are built here; SmartRefreshLayout's own
        // ClassicsHeader also shows an arrow while pulling and a last-update time line.
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size));
        mTitleText = new TextView(context);
        mTitleText.setPadding(padding, 0, 0, 0);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onPulling(false);
    }

    /** Shows whether letting go now would refresh. */
    public void onPulling(boolean releaseToRefresh) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(releaseToRefresh ? "Release to refresh" : "Pull down to refresh");
    }

    public void onRefreshing() {
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText("Refreshing...");
    }

    public void onFinish(boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(success ? "Refresh completed" : "Refresh failed");
    }
}
