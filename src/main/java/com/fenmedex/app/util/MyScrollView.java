/*
 * A ScrollView that tells an optional listener when a scroll change lands on the top or bottom
 * edge, checking after every scroll change.
 */
package com.fenmedex.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Null means scroll edges are not reported; it can be set directly or through
     * setChangedListener.
     */
    public ScrollEdgeListener changedListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // 获取内容的高度
        View contentView = getChildAt(0);

        // 获取 ScrollView 的高度
        int scrollViewHeight = getHeight();

        // 如果滚动位置与 ScrollView 高度之和等于内容高度，则滚动到底部
        if (getScrollY() + scrollViewHeight == contentView.getHeight()) {
            // Bottom is detected only when scrollY plus the viewport height exactly equals the
            // single child's height, e.g. 600 + 800 == 1400.
            if (changedListener != null) {
                changedListener.onScrollBottom();
            }
        }

        if (getScrollY() == 0) {
            if (changedListener != null) {
                changedListener.onScrollTop();
            }
        }
    }

    public void setChangedListener(ScrollEdgeListener listener) {
        changedListener = listener;
    }

    public interface ScrollEdgeListener {

        void onScrollTop();

        void onScrollBottom();
    }

}
