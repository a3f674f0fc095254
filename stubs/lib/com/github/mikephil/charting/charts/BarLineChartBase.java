/*
 * Lays out a content area, maps values to pixels through the visible x window, draws the axes,
 * grid, legend and marker, and zooms and pans along x only. mScaleX and mViewLeftX define the
 * window. visibleXRange divides the axis range by the scale, with the minimum range as a floor.
 * visibleXMin clamps the left edge so that the window stays within the axis. Every draw recomputes
 * offsets first, so axis text sizes and legend settings take effect on the next invalidate.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Stand-in for MPAndroidChart (not served): a chart with an x axis and a left and a right y
 * axis. It lays out the content area, draws grid lines, axis lines, labels and legend, maps
 * values to pixels, and scrolls sideways when fewer x values are visible than there are.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected float mVisibleXRangeMinimum = 0f;
    protected float mScaleX = 1f;
    protected float mViewLeftX = Float.NaN;
    private android.view.ScaleGestureDetector mScaleDetector;
    private android.view.GestureDetector mTapDetector;
    private float mLastTouchX;
    private float mTouchDownX;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /**
     * This only stores the flag: the stub never zooms along y, unlike the library, whose pinch
     * zoom also scales y when it is on.
     */
    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Zooming in never shows fewer than this many x units. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Zooms all the way out. */
    public void fitScreen() {
        mScaleX = 1f;
        mViewLeftX = Float.NaN;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            invalidate();
            return;
        }
        calcMinMax();
        invalidate();
    }

    protected void calcMinMax() {
        java.util.List<com.github.mikephil.charting.components.LegendEntry> entries = new java.util.ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            entries.add(new com.github.mikephil.charting.components.LegendEntry(set.getLabel(), set.getColor()));
        }
        mLegend.setComputedEntries(entries.toArray(new com.github.mikephil.charting.components.LegendEntry[0]));
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float leftMin = Float.MAX_VALUE;
        float leftMax = -Float.MAX_VALUE;
        float rightMin = Float.MAX_VALUE;
        float rightMax = -Float.MAX_VALUE;
        // Both axes get the same range from every set; the library splits the sets by their axis
        // dependency and gives each axis only its own sets' values.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            leftMin = Math.min(leftMin, set.getYMin());
            leftMax = Math.max(leftMax, set.getYMax());
            rightMin = Math.min(rightMin, set.getYMin());
            rightMax = Math.max(rightMax, set.getYMax());
        }
        if (leftMin == Float.MAX_VALUE) {
            leftMin = 0f;
            leftMax = 0f;
            rightMin = 0f;
            rightMax = 0f;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    // ---- value to pixel ----

    protected float visibleXMin() {
        float range = visibleXRange();
        float left = Float.isNaN(mViewLeftX) ? mXAxis.mAxisMinimum : mViewLeftX;
        return Math.max(mXAxis.mAxisMinimum, Math.min(left, mXAxis.mAxisMaximum - range));
    }

    protected float visibleXRange() {
        float full = mXAxis.mAxisRange <= 0f ? 1f : mXAxis.mAxisRange;
        float range = full / mScaleX;
        return Math.min(full, Math.max(range, Math.min(full, mVisibleXRangeMinimum)));
    }

    protected float xToPixel(float x) {
        return mContent.left + (x - visibleXMin()) / visibleXRange() * mContent.width();
    }

    protected float pixelToX(float px) {
        return visibleXMin() + (px - mContent.left) / mContent.width() * visibleXRange();
    }

    protected float yToPixel(float y, YAxis axis) {
        float range = axis.mAxisRange <= 0f ? 1f : axis.mAxisRange;
        float fraction = (y * mPhaseY - axis.mAxisMinimum) / range;
        return mContent.bottom - fraction * mContent.height();
    }

    /**
     * The set's own axis dependency is ignored: the left axis is used unless only the right one is
     * enabled, whereas the library uses the axis the set depends on.
     */
    protected YAxis axisFor(IDataSet<? extends Entry> set) {
        return mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
    }

    // ---- drawing ----

    protected void calculateOffsets() {
        mLabelPaint.setTextSize(mAxisLeft.getTextSize());
        // The label room is sized from this fixed sample text, not from the widest actual label as
        // the library does.
        float labelWidth = mLabelPaint.measureText("0000.0");
        float leftWidth = Math.max(labelWidth, mAxisLeft.getMinWidth());
        float rightWidth = Math.max(labelWidth, mAxisRight.getMinWidth());
        float left = getPaddingLeft() + mExtraLeftOffset + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? leftWidth + 10f : 10f);
        float right = getWidth() - getPaddingRight() - mExtraRightOffset - (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? rightWidth + 10f : 10f);
        float top = getPaddingTop() + mExtraTopOffset + 15f;
        float bottom = getHeight() - getPaddingBottom() - mExtraBottomOffset
                - (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mXAxis.getTextSize() + 20f : 10f)
                - (mLegend.isEnabled() ? mLegend.getTextSize() + 30f : 0f);
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateOffsets();
        if (mDrawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, bg);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        int save = canvas.save();
        canvas.clipRect(mContent.left - 2f, mContent.top - 2f, mContent.right + 2f, mContent.bottom + 2f);
        renderData(canvas);
        canvas.restoreToCount(save);
        drawLegend(canvas);
        drawMarker(canvas);
    }

    /** Draws the data sets inside the content area. */
    protected abstract void renderData(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        int count = axis.getLabelCount();
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextSize(axis.getTextSize());
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
        for (int i = 0; i < count; i++) {
            // Values are spread evenly over the range: minimum 0, range 100 and 5 labels give 0,
            // 25, 50, 75 and 100. The library instead rounds the interval to a round number.
            float value = axis.mAxisMinimum + axis.mAxisRange * i / (count - 1);
            if (axis.isGranularityEnabled() && axis.getGranularity() > 0f) {
                value = Math.round(value / axis.getGranularity()) * axis.getGranularity();
            }
            float y = yToPixel(value / (mPhaseY == 0f ? 1f : mPhaseY), axis);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(axis.getFormattedLabel(value), left ? mContent.left - 8f : mContent.right + 8f, y + mLabelPaint.getTextSize() / 3f, mLabelPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(axis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mAxisLinePaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        float min = visibleXMin();
        float range = visibleXRange();
        float step = Math.max(mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 0f, range / Math.max(1, mXAxis.getLabelCount() - 1));
        if (mXAxis.isGranularityEnabled() && mXAxis.getGranularity() > 0f) {
            step = (float) Math.ceil(step / mXAxis.getGranularity()) * mXAxis.getGranularity();
        }
        if (step <= 0f) {
            step = 1f;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float labelY = top ? mContent.top - 8f : mContent.bottom + mLabelPaint.getTextSize() + 8f;
        float first = (float) Math.ceil(min / step) * step;
        for (float value = first; value <= min + range + step / 1000f; value += step) {
            float x = xToPixel(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getFormattedLabel(value);
                if (label != null) {
                    if (mXAxis.getLabelRotationAngle() != 0f) {
                        int save = canvas.save();
                        canvas.rotate(mXAxis.getLabelRotationAngle(), x, labelY);
                        canvas.drawText(label, x, labelY, mLabelPaint);
                        canvas.restoreToCount(save);
                    } else {
                        canvas.drawText(label, x, labelY, mLabelPaint);
                    }
                }
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            float y = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisLinePaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(mLegend.getTextSize());
        textPaint.setColor(mLegend.getTextColor());
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float form = mLegend.getFormSize() * 3f;
        float total = 0f;
        for (com.github.mikephil.charting.components.LegendEntry entry : mLegend.getEntries()) {
            if (entry.label != null && !entry.label.isEmpty()) {
                total += form + 10f + textPaint.measureText(entry.label) + mLegend.getXEntrySpace() * 3f;
            }
        }
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                x = Math.max(mContent.left, mContent.right - total);
                break;
            case CENTER:
                x = Math.max(mContent.left, (mContent.left + mContent.right - total) / 2f);
                break;
            default:
                x = mContent.left;
        }
        float lineStart = x;
        float y = getHeight() - getPaddingBottom() - mExtraBottomOffset - 6f - mLegend.getYOffset();
        for (com.github.mikephil.charting.components.LegendEntry entry : mLegend.getEntries()) {
            String label = entry.label;
            if (label == null || label.isEmpty()) {
                continue;
            }
            float width = form + 10f + textPaint.measureText(label) + mLegend.getXEntrySpace() * 3f;
            if (mLegend.isWordWrapEnabled() && x + width > getWidth() - getPaddingRight() && x > lineStart) {
                x = lineStart;
                y -= textPaint.getTextSize() + 10f;
            }
            formPaint.setColor(entry.formColor);
            canvas.drawRect(x, y - form, x + form, y, formPaint);
            canvas.drawText(label, x + form + 10f, y, textPaint);
            x += width;
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null) {
            return;
        }
        Entry e = entryFor(mHighlight);
        if (e == null) {
            return;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        float px = xToPixel(e.getX());
        float py = yToPixel(e.getY(), axisFor(set));
        if (px < mContent.left || px > mContent.right) {
            return;
        }
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, px, py);
    }

    // ---- touch ----

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (x < mContent.left || x > mContent.right || mData == null) {
            return null;
        }
        // Only the x distance picks the entry, across all sets; the library also weighs the y
        // distance between entries that share the closest x.
        float xValue = pixelToX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(e.getX() - xValue);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    /** Pinch (when x scaling is on) and double tap (when enabled) zoom in x; drag pans a zoomed chart. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        if (mScaleDetector == null) {
            mScaleDetector = new android.view.ScaleGestureDetector(getContext(), new android.view.ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(android.view.ScaleGestureDetector detector) {
                    if (mScaleXEnabled) {
                        zoomAround(detector.getFocusX(), mScaleX * detector.getScaleFactor());
                    }
                    return true;
                }
            });
            mTapDetector = new android.view.GestureDetector(getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (mDoubleTapToZoomEnabled && mScaleXEnabled) {
                        zoomAround(e.getX(), mScaleX * 1.4f);
                    }
                    return true;
                }
            });
        }
        mScaleDetector.onTouchEvent(event);
        mTapDetector.onTouchEvent(event);
        boolean zoomed = visibleXRange() < mXAxis.mAxisRange;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mTouchDownX = event.getX();
                if (mDragEnabled && zoomed) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && zoomed && !mScaleDetector.isInProgress()) {
                    float dx = event.getX() - mLastTouchX;
                    mViewLeftX = visibleXMin() - dx / mContent.width() * visibleXRange();
                    invalidate();
                }
                mLastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mTouchDownX) < 20f) {
                    return super.onTouchEvent(event);
                }
                return true;
            default:
                return true;
        }
    }

    private void zoomAround(float pixelX, float newScale) {
        float focus = pixelToX(pixelX);
        float fraction = (pixelX - mContent.left) / mContent.width();
        mScaleX = Math.max(1f, newScale);
        mViewLeftX = focus - fraction * visibleXRange();
        invalidate();
    }
}
