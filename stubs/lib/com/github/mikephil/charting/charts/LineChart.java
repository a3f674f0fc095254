/*
 * Draws each visible line set itself: the path up to the share of entries given by mPhaseX, an
 * optional fill, then circles and value labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Stand-in for MPAndroidChart (not served): draws each line data set as a (straight or smoothed)
 * line, with its fill, circles and value texts.
 */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void renderData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            YAxis axis = axisFor(set);
            int count = Math.max(1, Math.round(set.getEntryCount() * mPhaseX));
            Path path = new Path();
            float prevX = 0f;
            float prevY = 0f;
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                // mPhaseY is not applied to y here, unlike MPAndroidChart, which scales values by
                // it while animating.
                float y = yToPixel(e.getY(), axis);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isCubic()) {
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled() && count > 1) {
                Path fill = new Path(path);
                fill.lineTo(prevX, mContent.bottom);
                fill.lineTo(xToPixel(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getFillColor());
                mRenderPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mRenderPaint);
                mRenderPaint.setAlpha(255);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setColor(set.getValueTextColor());
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, set.getCircleRadius(), mRenderPaint);
                    // The circle hole is always white, not the set's hole colour as in
                    // MPAndroidChart.
                    mRenderPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() / 2f, mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null ? formatter.getPointLabel(e) : String.valueOf(e.getY());
                    canvas.drawText(text, x, y - set.getCircleRadius() - 6f, mValuePaint);
                }
            }
        }
    }
}
