/*
 * Supplies a LinearLayoutManager whose smooth scrolls end with the target item centred in the
 * RecyclerView, not just brought into view. smoothScrollToPosition builds a CenterSmoothScroller,
 * which overrides both the fit offset and the scroll speed.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager() {
        // The no-argument form lays items out horizontally and not reversed.
        super(null, HORIZONTAL, false);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public static final class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the shift that moves the view's centre onto the box centre and ignores
            // snapPreference; e.g. box 0..1000 and view 100..300 give 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi each pixel takes 100 / 480 ≈ 0.21 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
