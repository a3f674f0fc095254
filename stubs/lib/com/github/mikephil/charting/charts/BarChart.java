/*
 * Draws the bars of each visible data set centred on their x, optionally over a shadow, with value
 * texts above them. groupBars moves the entries' x values side by side and then recalculates the
 * axes.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart (not served): draws each bar data set as bars centred on their x,
 * optionally over a grey shadow, with value texts above them.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow = false;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /**
     * Puts the bars of the data sets side by side: group i starts at fromX + i * (groupSpace +
     * sets * (barWidth + barSpace)), and each set's bar sits in its slot of the group.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // Without data this stub returns silently, whereas the library throws a RuntimeException
        // asking for data to be set before grouping.
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        int sets = mData.getDataSetCount();
        float barWidth = mData.getBarWidth();
        float groupWidth = groupSpace + sets * (barWidth + barSpace);
        int maxEntries = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            maxEntries = Math.max(maxEntries, set.getEntryCount());
        }
        for (int i = 0; i < maxEntries; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (IBarDataSet set : mData.getDataSets()) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
        }
        mData.notifyDataChanged();
        notifyDataSetChanged();
    }

    /** Bars are centred on their x, so half a bar of room is left at both ends; bars grow from 0. */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        if (mAxisLeft.mAxisMinimum > 0f) {
            mAxisLeft.calculate(0f, mData.getYMax());
        }
        if (mAxisRight.mAxisMinimum > 0f) {
            mAxisRight.calculate(0f, mData.getYMax());
        }
    }

    @Override
    protected void renderData(Canvas canvas) {
        float barWidth = mData.getBarWidth();
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            YAxis axis = axisFor(set);
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setColor(set.getValueTextColor());
            ValueFormatter formatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = xToPixel(e.getX() - barWidth / 2f);
                float right = xToPixel(e.getX() + barWidth / 2f);
                float top = yToPixel(Math.max(e.getY(), 0f), axis);
                float bottom = yToPixel(Math.min(e.getY(), 0f), axis);
                if (mDrawBarShadow) {
                    // The shadow colour is fixed here; the library takes it from each data set's
                    // bar shadow colour.
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mBarPaint);
                }
                mBarPaint.setColor(set.getColor(i));
                int[] gradient = set.getGradientColor();
                mBarPaint.setShader(gradient == null ? null : new android.graphics.LinearGradient(left, top, left, bottom,
                        gradient[0], gradient[1], android.graphics.Shader.TileMode.MIRROR));
                canvas.drawRect(left, top, right, bottom, mBarPaint);
                mBarPaint.setShader(null);
                if (set.isDrawValuesEnabled()) {
                    String text = formatter != null ? formatter.getBarLabel(e) : String.valueOf(e.getY());
                    float y = top - 6f;
                    canvas.drawText(text, (left + right) / 2f, y, mValuePaint);
                }
            }
        }
    }
}
