/*
 * Draws a vertical brightness gauge: a light icon on top, a dark icon at the bottom, and between
 * them a grey bar. The bar is a narrow strip down to its middle and then a triangle narrowing to a
 * point. onDraw fills the bar in white from the bottom up to the progress level and draws a black
 * pointer with the percentage beside the top of the fill. setProgress and setMaxProgress clamp,
 * pass the progress to the listener's applyBrightness and redraw. No touch handling is present, so
 * the value changes only through these setters.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenmedex.neutral.R;

import d9.LedK12C1ColorListener;

import app.ui.CommonUtils;

public class LightVerticalSeekBar extends View {

    public Paint paint;
    /**
     * Value shown before any setter runs, out of a maxProgress of 100.
     */
    public int progress = 46;
    public int maxProgress = 100;
    public Bitmap lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_icon_light);
    public Bitmap darkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.led_k12c1_icon_dark);
    /**
     * Width of the bar's strip and the gap between each icon and the bar.
     */
    public int padding = dpToPx(4);
    public Rect textBounds;

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public LightVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2);
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, Resources.getSystem().getDisplayMetrics()));
        textBounds = new Rect();
        // The bounds of the widest label, "100%", fix the pointer's size for every value.
        paint.getTextBounds("100%", 0, "100%".length(), textBounds);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int tipHeight = dpToPx(6) + textBounds.height();
        int tipWidth = dpToPx(6) + textBounds.width();

        // Bar length between the icons; e.g. height 700 with 48 px icons and 12 px padding gives
        // 700 - 96 - 24 = 580.
        int barHeight = getHeight() - lightBitmap.getHeight() - darkBitmap.getHeight() - padding * 2;

        // The strip is padding wide and centred on the light icon's width, computed in int before
        // it becomes a float.
        float leftX = (lightBitmap.getWidth() - padding) / 2;
        float rightX = (lightBitmap.getWidth() - padding) / 2 + padding;
        float midX = lightBitmap.getWidth() / 2;

        float topY;

        topY = lightBitmap.getHeight() + padding;

        float bottomY = getHeight() - darkBitmap.getHeight() - padding;

        Path path = new Path();
        path.moveTo(leftX, topY); // 起点
        path.lineTo(rightX, topY); // 上面水平线
        path.lineTo(rightX, barHeight / 2 + lightBitmap.getHeight() + padding);
        path.lineTo(midX, bottomY); // 底部中间的点
        path.lineTo(leftX, barHeight / 2 + lightBitmap.getHeight() + padding);
        path.close();
        paint.setColor(Color.parseColor("#444444"));
        canvas.drawPath(path, paint);
        // E.g. with barHeight 580, scale is 5.8 px per step and progress 46 fills 266.8 px, so the
        // top of the fill is at 580 - 266.8 + 48 + 12 = 373.2.
        float scale = barHeight * 1.0f / maxProgress;
        float rectHeight = progress * scale;

        float rectTopDY = barHeight - rectHeight + lightBitmap.getHeight() + padding;


        // Below half, the fill lies inside the triangle only, so it is a smaller triangle of the
        // same shape; exactly half goes to the other branch.
        if (progress < maxProgress / 2) {

            // Half the fill's top width. The grey triangle is padding wide over half the bar, so
            // at fill height h its half-width is padding * h / barHeight, e.g. 3 px for a quarter
            // fill with 12 px padding.
            float topTopX = padding * rectHeight * 1f / barHeight;

            topY = rectTopDY;
            leftX = lightBitmap.getWidth() / 2 - topTopX;
            float rightTopX = leftX + topTopX * 2;
            bottomY = getHeight() - darkBitmap.getHeight() - padding;


            path.reset();
            path.moveTo(leftX, topY);
            path.lineTo(rightTopX, topY);
            path.lineTo(midX, bottomY);
            path.close();
            paint.setColor(Color.WHITE);
            canvas.drawPath(path, paint);
        } else {
            // At half or more, the fill is a strip from the bar's midpoint up to the fill level
            // plus the whole lower triangle.
            paint.setColor(Color.WHITE);
            path.reset();

            leftX = (lightBitmap.getWidth() - padding) / 2;
            rightX = (lightBitmap.getWidth() - padding) / 2 + padding;
            midX = lightBitmap.getWidth() / 2;
            topY = rectTopDY;
            bottomY = getHeight() - darkBitmap.getHeight() - padding;


            path.moveTo(leftX, barHeight / 2 + lightBitmap.getHeight() + padding);
            path.lineTo(rightX, barHeight / 2 + lightBitmap.getHeight() + padding);

            path.lineTo(rightX, topY);
            path.lineTo(leftX, topY); // 上面水平线

            path.close();
            canvas.drawPath(path, paint);

            path.reset();

            leftX = (lightBitmap.getWidth() - padding) / 2;
            rightX = (lightBitmap.getWidth() - padding) / 2 + padding;
            midX = lightBitmap.getWidth() / 2;

            path.moveTo(leftX, barHeight / 2 + lightBitmap.getHeight() + padding);
            path.lineTo(rightX, barHeight / 2 + lightBitmap.getHeight() + padding); // 上面水平线

            path.lineTo(midX, bottomY); // 底部中间的点
            path.close();
            canvas.drawPath(path, paint);
        }

        // The pointer's tip sits padding to the right of the bar's centre at the fill level, with
        // a 6 dp arrow leading into a body sized to the "100%" bounds plus 6 dp.
        final float tipLeftX = lightBitmap.getWidth() / 2 + padding;
        final float tipRightX = dpToPx(6) + tipLeftX + dpToPx(6) + textBounds.width();
        float tipTopY = rectTopDY - (dpToPx(6) + textBounds.height()) / 2;
        float tipBottomY = rectTopDY + (dpToPx(6) + textBounds.height()) / 2;

        path.reset();
        path.moveTo(tipLeftX, rectTopDY); // 起点
        path.lineTo(tipLeftX + dpToPx(6), rectTopDY - dpToPx(3)); // 第一个顶点
        path.lineTo(tipLeftX + dpToPx(6), tipTopY); // 第二个顶点
        path.lineTo(tipRightX, tipTopY); // 第三个顶点
        path.lineTo(tipRightX, tipBottomY); // 第四个顶点
        path.lineTo(tipLeftX + dpToPx(6), tipBottomY); // 第五个顶点
        path.lineTo(tipLeftX + dpToPx(6), rectTopDY + dpToPx(3)); // 第六个顶点
        path.close();
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);

        // The text is centred in a span of tipWidth after the arrow, with its baseline at the fill
        // level plus half the box height less 3 dp.
        String progressText = CommonUtils.appendIntAndText(new StringBuilder(), progress, "%");
        float textWidth = paint.measureText(progressText);
        paint.setColor(Color.WHITE);
        canvas.drawText(progressText, tipLeftX + dpToPx(6) + tipWidth / 2 - textWidth / 2, rectTopDY + (tipHeight / 2 - dpToPx(3)), paint);

        // Icons are drawn last so they cover the bar ends; the dark icon is centred on the light
        // icon's width.
        canvas.drawBitmap(lightBitmap, 0, 0, paint);
        canvas.drawBitmap(darkBitmap, (lightBitmap.getWidth() - darkBitmap.getWidth()) / 2, getHeight() - darkBitmap.getHeight(), paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Lowers progress if it exceeds the new maximum, and reports progress even when it is
     * unchanged.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (listener != null) {
            int progress = this.progress;
            ((LedK12C1ColorListener) listener).applyBrightness(progress);//调用回调
        }
        postInvalidate();//更新view
    }

    public int getProgress() {
        return progress;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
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
            // Without an exact width: both 6 dp gaps, the label width and the wider icon.
            width = dpToPx(6) * 2 + textBounds.width() + Math.max(lightBitmap.getWidth(), darkBitmap.getWidth());
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            // Without an exact height: a 600 dp bar plus both icons and both paddings.
            height = dpToPx(600) + lightBitmap.getHeight() + darkBitmap.getHeight() + padding * 2;
        }

        setMeasuredDimension(width, height);
    }

    public OnValueChangeListener listener;

    public interface OnValueChangeListener {
    }

    /**
     * Clamps to 0..maxProgress, notifies, and redraws through postInvalidate, which may be called
     * from any thread.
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
            int progress = this.progress;
            ((LedK12C1ColorListener) listener).applyBrightness(progress);//调用回调
        }
        postInvalidate();//更新view
    }

}
