/*
 * Measures with an unbounded AT_MOST height, so the RecyclerView takes the full height of all its
 * rows, as inside another scrolling parent.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FullRecyclerView extends RecyclerView {

    public FullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int width, int height) {
        // Shifting right by 2 keeps the size within MeasureSpec's 30 size bits.
        super.onMeasure(
                width,
                MeasureSpec.makeMeasureSpec(
                        Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST
                )
        );
    }
}
