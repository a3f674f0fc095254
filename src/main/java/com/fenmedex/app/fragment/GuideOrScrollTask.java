/*
 * Runs one of two deferred UI tasks on the fragment it holds, chosen by the mode. Mode 0 builds
 * and shows a guide overlay that highlights the fragment's guide image, with EventRecorder told of
 * its visibility changes. Any other mode scrolls the list back to its first item and calls
 * onDeselected(0) on the banner.
 */
package com.fenmedex.app.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmedex.app.widget.BannerView;

import guide.GuideComponent;

public final class GuideOrScrollTask implements Runnable {
    public final int mode;
    public final DataStatisticsFragment fragment;

    public GuideOrScrollTask(DataStatisticsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DataStatisticsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int initialValue = DataStatisticsFragment.INITIAL_VALUE;
                fragment.getClass();
                com.binioter.guideview.GuideBuilder builder = new com.binioter.guideview.GuideBuilder();
                builder.setTargetView(((ImageView) fragment.binding.guideImage));
                builder.setAlpha(150);
                builder.setHighTargetCorner(20);
                builder.setHighTargetPadding(10);
                builder.setOverlayTarget(false);
                builder.setOutsideTouchable(false);
                builder.setOnVisibilityChangedListener(new EventRecorder(fragment));
                GuideComponent component = new GuideComponent();
                builder.addComponent(component);
                // requireActivity() throws IllegalStateException if the fragment is no longer
                // attached when the task runs.
                builder.createGuide().show(fragment.requireActivity());
                return;
            default:
                ((RecyclerView) fragment.binding.recyclerView).scrollToPosition(0);
                ((BannerView) fragment.binding.bannerView).onDeselected(0);
                return;
        }
    }
}
