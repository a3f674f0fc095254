/*
 * On each scroll of the list, reads the list's total vertical scroll offset from the fragment's
 * binding and passes it to the banner's onDeselected, so the banner follows how far the list has
 * scrolled.
 */
package com.fenmedex.app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.widget.BannerView;

public final class BannerScrollListener extends RecyclerView.OnScrollListener {

    public final DataStatisticsFragment fragment;

    public BannerScrollListener(DataStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        DataStatisticsFragment fragment = this.fragment;
        // The offset is read from the binding's list, not the recyclerView argument, and is the
        // running total scrolled, not this event's dy.
        int offsetValue = ((RecyclerView) fragment.binding.recyclerView).computeVerticalScrollOffset();
        ((BannerView) fragment.binding.bannerView).onDeselected(offsetValue);
    }
}
