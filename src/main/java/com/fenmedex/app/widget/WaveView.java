/*
 * Draws two filled wave-shaped bands, one opaque white and one translucent white, that drift
 * sideways by redrawing every 100 ms. Each onDraw shifts the shared phase, rebuilds both paths
 * across the width, fills them, then schedules the next frame. The animation therefore continues
 * as long as the view keeps being drawn. onMeasure fixes the height at 40 px.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    /**
     * Fixed measured height in pixels, applied by onMeasure.
     */
    public final int height = 40;
    /**
     * Drops by 0.1 radian each frame, so with a 100 ms frame delay the wave shifts about one
     * radian per second.
     */
    public float phase;
    public Path firstPath = new Path();
    public Path secondPath = new Path();
    public Paint firstPaint;
    public Paint secondPaint;
    public PaintFlagsDrawFilter drawFilter;

    public WaveView(Context context, AttributeSet attr) {
        super(context, attr);
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setAntiAlias(true);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setColor(Color.WHITE);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setColor(Color.WHITE);
        // Alpha 80 of 255 makes the second band translucent so the first shows through it.
        secondPaint.setAlpha(80);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        firstPath.reset();
        secondPath.reset();
        final float waveAmplitude = 8f;
        // One full period spans the width; at 600 px wide this is about 0.0105 radian per pixel.
        final double radianPerWidth = 2 * Math.PI / getWidth();
        phase -= 0.1f;
        firstPath.moveTo(getLeft(), getBottom());
        secondPath.moveTo(getLeft(), getBottom());
        // Samples every 20 px, and x stops at the last multiple of 20 not past the width; the
        // closing lineTo then reaches the right side.
        for (float x = 0; x <= getWidth(); x += 20) {
            // The cosine is shifted up by the amplitude, so y ranges from 0 to 16 within the 40 px
            // height.
            float firstY = (float) (waveAmplitude * Math.cos(phase + radianPerWidth * x) + waveAmplitude);
            // The sine is not shifted, so y ranges from -8 to 8 and part of this band lies above
            // the view's top.
            float secondY = (float) (waveAmplitude * Math.sin(phase + radianPerWidth * x));
            firstPath.lineTo(x, firstY);
            secondPath.lineTo(x, secondY);
        }
        firstPath.lineTo(getRight(), getBottom());
        secondPath.lineTo(getRight(), getBottom());
        canvas.drawPath(firstPath, firstPaint);
        canvas.drawPath(secondPath, secondPaint);
        // Schedules the next frame; because each onDraw reschedules, the animation loops without
        // an external timer.
        postInvalidateDelayed(100);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(widthMeasureSpec);
        // Uses the given width only in EXACTLY mode, otherwise 300 px.
        int resultWidth = wMode == MeasureSpec.EXACTLY ? w : 300;
        setMeasuredDimension(resultWidth, height);
    }
}
