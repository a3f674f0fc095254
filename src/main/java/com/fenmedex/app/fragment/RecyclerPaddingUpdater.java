/*
 * Deferred task that applies stored padding to a statistics fragment's list and matches the
 * pull-to-refresh header's top inset to that padding.
 */
package com.fenmedex.app.fragment;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RecyclerPaddingUpdater implements Runnable {

    public final DataStatisticsFragment fragment;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public RecyclerPaddingUpdater(DataStatisticsFragment dataStatisticsFragment, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.fragment = dataStatisticsFragment;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public void run() {
        // clipToPadding is turned off so items scroll through the padding area instead of being
        // cut at it. The list then returns to its first item so the top padding shows.
        DataStatisticsFragment fragment = this.fragment;

        ((RecyclerView) fragment.binding.recyclerView).setClipToPadding(false);
        ((RecyclerView) fragment.binding.recyclerView).setPadding(
                this.paddingLeft,
                this.paddingTop,
                this.paddingRight,
                this.paddingBottom
        );
        ((RecyclerView) fragment.binding.recyclerView).scrollToPosition(0);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) fragment.binding.refreshLayout;
        // Top padding converted from pixels to dp
        float topDp = (int) (((float) this.paddingTop / Resources.getSystem().getDisplayMetrics().density) + 0.5f);
        // The px value is divided by the system display density and rounded; for example, 96 px at
        // density 3.0 gives 32 + 0.5, truncated to 32, which becomes the header inset.
        refreshLayout.setHeaderInsetStart(topDp);
    }
}
