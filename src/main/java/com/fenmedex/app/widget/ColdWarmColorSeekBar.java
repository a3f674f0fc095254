/*
 * Draws a horizontal cold-to-warm colour slider with a progress of 0 to 255 and reports the colour
 * under the thumb to a listener. draw() paints a gradient wedge along the bottom edge and the
 * thumb bitmap. It also recomputes scale, the pixels per progress step that touch handling relies
 * on, so a draw must come before dragging. A drag starts only when ACTION_DOWN lands within the
 * thumb's radius, and each move turns the pixel delta into whole steps. The colour is sampled from
 * the middle row of a separate bitmap at the x matching progress, and it is reported on touch
 * down, move and up, and on setProgress.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.neutral.R;

import d9.LedK12C1ColorListener;

import com.orhanobut.logger.Logger;

import views.ViewFinder;

public class ColdWarmColorSeekBar extends View {

    public Point touchPoint;
    public Bitmap backgroundBitmap;
    public Bitmap thumbBitmap;
    public Paint gradientPaint;
    public Paint strokePaint;
    public final int maxProgress = 255;
    public int progress = 0;
    public float scale; //sliderX = progress * scale
    public boolean dragging;
    /**
     * Replaced in the constructor by the thumb bitmap's real width.
     */
    public int thumbWidth = 156;
    public final int paddingX = 40;
    public final int paddingY = 40;
    /**
     * Screen x already turned into steps during a drag; reset on each ACTION_DOWN that hits the
     * thumb.
     */
    public float lastX = 0;

    public static int dpToPx(int dp) {
        // Converts using the system display metrics, not this view's context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public ColdWarmColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_image_cool_and_warm);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColdWarmColorSeekBar);
        // Index 0 of the styleable is the thumb drawable; when it is absent, the default seek-bar
        // pointer is used.
        int resourceId = a.getResourceId(0, R.drawable.led_k12c1_icon_seek_bar_pointer);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        a.recycle();

        thumbWidth = thumbBitmap.getWidth();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeWidth(1);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(8);
        touchPoint = new Point();
    }

    public final int[] gradientColors = {Color.parseColor("#ffff12"), Color.parseColor("#ffffff"), Color.parseColor("#00c2ff")};

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // The gradient spans from half a thumb in from each edge and mirrors beyond that span.
        LinearGradient linearGradient = new LinearGradient(thumbWidth / 2, 0f, getWidth() - thumbWidth / 2, 0f, gradientColors, null, Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);

        // Track length in pixels divided by 255 steps; e.g. width 800 and thumb 156 give (800 -
        // 156 - 40 - 40) / 255 ≈ 2.21 px per step.
        scale = (float) (((getWidth() - thumbWidth - paddingX - paddingY) * 1.0) / (maxProgress * 1.0));

        Path path = new Path();
        // The wedge is 1 dp tall at each end and 4 dp tall at the centre, and it reaches down to
        // the bottom edge.
        path.moveTo(thumbWidth / 2 + paddingX, getHeight() - dpToPx(1));
        path.lineTo(thumbWidth / 2 + paddingX, getHeight() - dpToPx(2));
        path.lineTo(getWidth() / 2, getHeight() - dpToPx(4));
        path.lineTo(getWidth() - thumbWidth / 2 - paddingX, getHeight() - dpToPx(2));
        path.lineTo(getWidth() - thumbWidth / 2 - paddingX, getHeight() - dpToPx(1));
        path.lineTo(getWidth() / 2, getHeight());
        path.close();

        canvas.drawPath(path, gradientPaint);
        // The thumb's left edge is at progress * scale + paddingX and its top at 0, so at progress
        // 255 its right edge sits 40 px from the view's right side.
        canvas.drawBitmap(thumbBitmap, progress * scale + paddingX, 0.0f, strokePaint);

    }

    /**
     * Samples backgroundBitmap, not the drawn gradient, at x = width * progress / 255, clamped to
     * the last column, in the middle row. E.g. a 510 px bitmap gives x = 200 for progress 100 and
     * 509 for 255. Progress above 255 is clamped first, which writes the field.
     */
    public int getCurrentColor() {

        if (progress > maxProgress) {
            progress = maxProgress;
        }

        int x = (backgroundBitmap.getWidth() * progress) / maxProgress;

        if (x >= backgroundBitmap.getWidth()) {
            x = backgroundBitmap.getWidth() - 1;
        }

        int pixel = backgroundBitmap.getPixel(x, backgroundBitmap.getHeight() / 2);
        Logger.d("k12c1 color red:" + Color.red(pixel) + " green:" + Color.green(pixel) + " blue:" + Color.blue(pixel));

        return backgroundBitmap.getPixel(x, backgroundBitmap.getHeight() / 2);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width, height;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Without an exact width, it requests 600 px of track plus one thumb width, regardless
            // of any AT_MOST limit.
            width = 600 + thumbWidth;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // Without an exact height, it requests the thumb height plus 4 dp above and below.
            height = dpToPx(4) + thumbBitmap.getHeight() + dpToPx(4);
        }

        setMeasuredDimension(width, height);
    }


    private Point getSliderCenerPoint() {
        Point point = new Point();
        point.x = (int) (progress * scale) + paddingX + thumbWidth / 2;
        point.y = thumbBitmap.getHeight() / 2;
        return point;
    }

    public OnValueChangeListener listener;

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set((int) event.getX(), (int) event.getY());
                Point sliderCenerPoint = getSliderCenerPoint();

                // Squared distance in int pixels; the hit radius is half the thumb height, e.g. 50
                // px for a 100 px thumb.
                int distanceSquare = (sliderCenerPoint.x - touchPoint.x) * (sliderCenerPoint.x - touchPoint.x) + (sliderCenerPoint.y - touchPoint.y) * (sliderCenerPoint.y - touchPoint.y);
                double distance = Math.sqrt(distanceSquare);
                if (distance > thumbBitmap.getHeight() / 2) {
                    // A miss still returns true below, so the rest of the gesture comes here, and
                    // its moves are ignored.
                    dragging = false;
                } else {
                    dragging = true;

                    if (listener != null) {
                        int color = getCurrentColor();
                        ((LedK12C1ColorListener) listener).onColorChanged(color);
                    }
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                touchPoint.set((int) event.getX(), (int) event.getY());
                // Truncates toward zero, so e.g. 10 px at 2.21 px per step gives 4 steps, and
                // motion under one step gives none.
                int steps = (int) ((event.getX() - lastX) / scale);
                progress = progress + steps;
                if (progress > maxProgress) {
                    progress = maxProgress;
                }

                if (progress < 0) {
                    progress = 0;
                }

                if (listener != null) {
                    int color = getCurrentColor();
                    ((LedK12C1ColorListener) listener).onColorChanged(color);
                }

                // lastX advances by the whole steps taken, so leftover motion carries into the next delta.
                lastX = lastX + steps * scale;

                postInvalidate();//更新view
                break;
            case MotionEvent.ACTION_UP:

                // Up reports the colour whether or not a drag was active.
                if (listener != null) {
                    int color = getCurrentColor();
                    ((LedK12C1ColorListener) listener).onColorChanged(color);
                }

                performClick();
                break;
        }

        return true;
    }

    public interface OnValueChangeListener {
    }

    /**
     * Clamps to 0..255 before storing, then notifies and redraws through invalidate(), which must
     * run on the UI thread.
     */
    public void setProgress(int progressValue) {
        if (progressValue > maxProgress) {
            progressValue = maxProgress;
        }

        if (progressValue < 0) {
            progressValue = 0;
        }
        progress = progressValue;

        if (listener != null) {
            int color = getCurrentColor();
            ((LedK12C1ColorListener) listener).onColorChanged(color);
        }

        invalidate();
    }
}
