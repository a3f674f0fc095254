/*
 * Lays items out in a horizontal row, shrinking and optionally fading each child by its distance
 * from the centre. Scaling is reapplied after each layout pass and each horizontal scroll. When
 * scrolling stops, onScrollStateChanged reads scaleY back to find the most centred child and
 * treats it as the selection. The selected position is written into the picker that pickerCallback
 * refers to, and through that picker's listener target into the activity's temperature.
 */
package com.fenmedex.app.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DispatchCallback;

import com.fenmedex.app.device.ActivityDeviceSmartConfigV2Detail;
import com.fenmedex.app.widget.CustomHorizontalPicker;

public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * This is the largest shrink: a child at or beyond the scale range ends at 1 - 0.5 = 0.5
     * scale.
     */
    public final float scaleFactor = 0.5f;
    /**
     * The fraction of half the width over which the scale falls off.
     */
    public final float visibleRatio = 0.9f;

    public boolean fadeEnabled = true;
    /**
     * Starts at -1, so the first settled item is always reported.
     */
    public int selectedPosition = -1;
    public boolean scrollEnabled = true;

    public PickerCallback pickerCallback;

    public PickerLayoutManager() {
        super(null, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        applyScaleEffect();
    }

    @Override
    public final boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public final void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (pickerCallback != null) {
                // With no children, index 0 and maxScale 0 make getChildAt return null, so nothing
                // is reported. When two scales are equal, the first child wins.
                int index = 0;
                float maxScale = 0.0f;
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view != null) {
                        if (maxScale < view.getScaleY()) {
                            maxScale = view.getScaleY();
                            index = i;
                        }
                    }
                }
                View mostCenterView = getChildAt(index);
                if (mostCenterView != null) {

                    int position = getPosition(mostCenterView);
                    if (selectedPosition != position) {
                        selectedPosition = position;

                        // 更新控件选中位置并回调数值变化
                        CustomHorizontalPicker picker = (CustomHorizontalPicker) pickerCallback;
                        picker.currentIndex = position;
                        CustomHorizontalPicker.OnValueChangeListener listener = picker.listener;
                        if (listener != null) {
                            // Integer.parseInt needs the picker's current value to be a decimal
                            // integer string.
                            ActivityDeviceSmartConfigV2Detail activity =
                                    (ActivityDeviceSmartConfigV2Detail) ((DispatchCallback) listener).target;
                            activity.temperature = Integer.parseInt(
                                    ((CustomHorizontalPicker) activity.binding.picker).getValue());
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public final void applyScaleEffect() {
        // Example: a width of 1000 gives midpoint 500 and range 450. A child centred at 725 is 225
        // away, so scale = 1 - 0.5 * 225 / 450 = 0.75. Any child 450 or more away gets 0.5.
        final float midpoint = getWidth() / 2.0f;
        final float scaleRange = visibleRatio * midpoint;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != null) {
                // Uses the centre of the decorated bounds, so item decorations count toward the
                // child's width.
                final float childMidpoint = (child.getLeft() - getLeftDecorationWidth(child) + child.getRight()
                        + getRightDecorationWidth(child)) / 2.0f;
                final float distanceFromCenter = Math.abs(midpoint - childMidpoint);
                final float scale = 1 + (-1 * scaleFactor * Math.min(scaleRange, distanceFromCenter) / scaleRange);

                child.setScaleX(scale);
                child.setScaleY(scale);
                if (fadeEnabled) {
                    child.setAlpha(scale);
                }
            }
        }
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        if (getOrientation() == HORIZONTAL) {
            final int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            applyScaleEffect();
            return scrolled;
        }
        // Reports that no horizontal scroll was consumed when the orientation is not horizontal.
        return 0;
    }

    public interface PickerCallback {

    }
}
