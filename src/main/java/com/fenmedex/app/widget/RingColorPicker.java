/*
 * A circular hue picker: a ring filled with a sweep gradient through six hues is rotated by angle
 * under a fixed marker at the top, and dragging inside the ring turns it. onMeasure makes the view
 * square and sets the centre and radii that touch handling reads. Each drag step turns the angle
 * change into colorIndex (0 to segmentMax) and then into a colour through getCurrentColor, which
 * goes to the activity behind the listener. setColor runs the mapping backwards for colours with
 * one channel at 255 and another at 0.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.device.ui.CallbackDispatcher;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;

public class RingColorPicker extends View {

    public OnColorChangeListener changeListener;
    public Paint paint;

    // Angle in degrees around the color circle in clockwise order
    public float angle = 0;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * Inner edge of the touch band. The colour ring is 36 dp wide and sits 20 dp inside radius,
     * and touches count anywhere between innerRadius and radius, so the 20 dp margin outside the
     * drawn ring counts too.
     */
    public float innerRadius;

    // Current position on the color ring, from 0 to segmentMax
    public int colorIndex = 0;

    // Number of color positions around the ring
    public final int segmentMax = 1529;

    /**
     * Index steps per degree, 1529 / 360 ≈ 4.247.
     */
    public final float valuePerDegree = segmentMax * 1.0f / 360;

    public boolean dragging = false;

    /**
     * -1 marks that no previous point is stored.
     */
    public float lastTouchX = -1;
    public float lastTouchY = -1;

    /**
     * Sweep gradient stops; the first and last are equal, so the ring closes without a seam.
     */
    public final int[] colors;

    public RingColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        colors = new int[]{
                Color.parseColor("#ff0000"),  // 红
                Color.parseColor("#ff00ff"), // 品红
                Color.parseColor("#0000ff"), // 蓝
                Color.parseColor("#00ffff"), // 青
                Color.parseColor("#00ff00"), // 绿
                Color.parseColor("#ffff00"), // 黄
                Color.parseColor("#ff0000")}; // 红

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 重置画笔
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        // 绘制圆环
        canvas.drawCircle(radius, getHeight() / 2, radius, paint);

        // 继续绘制一个小箭头
        paint.setStyle(Paint.Style.FILL);
        // 等边三角形
        int triangleEdge = dipToPx(14);
        // Downward-pointing marker at the top padding; its height, edge × sin 60°, is about 12.1
        // dp for the 14 dp edge.
        Path path = new Path();
        // 移动到起始点
        path.moveTo(radius - triangleEdge / 2, getPaddingTop());
        // 绘制顶部直线边界
        path.lineTo(radius + triangleEdge / 2, getPaddingTop());
        // 绘制到底部顶点
        path.lineTo(radius, getPaddingTop() + (float) (triangleEdge * Math.sin(Math.PI / 3)));

        // 连接终点和起始点，完成闭合
        path.close();

        // 绘制顶部三角形
        canvas.drawPath(path, paint);


        float x = radius;
        float y = getHeight() / 2;

        canvas.save();
        // A sweep gradient starts at 3 o'clock and runs clockwise; turning by −90° brings its
        // start under the top marker, and angle turns it further, so the marker shows the hue at
        // −angle.
        canvas.rotate((-90.0f + (angle % 360)), x, y);

        // 颜色填充
        SweepGradient sweepGradient = new SweepGradient(y, y, colors, null);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dipToPx(36));
        paint.setShader(sweepGradient);
        // Ring centreline at radius − 20 dp − 18 dp; with the 36 dp stroke the ring covers radius
        // − 56 dp to radius − 20 dp.
        canvas.drawCircle(y, y, radius - dipToPx(20) - dipToPx(36) / 2, paint);

        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int parentHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // The view is a square sized by the smaller constraint, or by the other dimension when one
        // is UNSPECIFIED.
        int width = Math.min(parentWidth, parentHeight);

        if (parentWidthMode == MeasureSpec.UNSPECIFIED) {
            width = parentHeight;
        } else if (parentHeightMode == MeasureSpec.UNSPECIFIED) {
            width = parentWidth;
        }

        // Example: an 800 px side at density 2 gives radius 400 and innerRadius 400 − 40 − 72 =
        // 288.
        int realWidth = width / 2;
        centerX = realWidth;
        centerY = realWidth;
        radius = realWidth;
        innerRadius = realWidth - dipToPx(20) - dipToPx(36);
        setMeasuredDimension(width, width);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // xy对圆心的距离
        float distCenter = (float) Math.sqrt((y - centerY) * (y - centerY) + (x - centerX) * (x - centerX));

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // A drag continues only inside the band; leaving it ends the drag until the
                    // next touch-down in the ring.
                    if (distCenter > innerRadius && distCenter < radius) {
                        if (lastTouchX != -1 && lastTouchY != -1) {
                            float startAngle = getAngleOf(lastTouchX, lastTouchY);
                            float currentAngle = getAngleOf(x, y);
                            // Java's % keeps the sign of its left operand, so angle stays within
                            // (−360, 360) and can be negative.
                            float diffAngle = currentAngle - startAngle;

                            angle = (angle + diffAngle) % 360;

                            if (changeListener != null) {
                                // Example: angle 90 gives (1529 − 382.25) % 1529 → 1146, which
                                // getCurrentColor turns into r 126, g 255, b 0; angle −90 gives
                                // 1911.25 % 1529 → 382. colorIndex is only updated while a
                                // listener is set.
                                colorIndex = (int) ((segmentMax - (angle * valuePerDegree)) % segmentMax);

                                int color = getCurrentColor();

                                // changeListener must be a CallbackDispatcher whose target is
                                // ActivityDeviceLedK12C1SelectColor. Any other listener throws
                                // ClassCastException here.
                                ActivityDeviceLedK12C1SelectColor activity = (ActivityDeviceLedK12C1SelectColor) ((CallbackDispatcher) changeListener).target;
                                activity.setCircleColorByIndex(color);
                            }

                            lastTouchX = x;
                            lastTouchY = y;

                            postInvalidate();
                            return true;
                        }
                        // Without a stored point this move only records one, giving the next move
                        // an angle to compare with.
                        lastTouchX = x;
                        lastTouchY = y;
                    } else {
                        dragging = false;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Touch-downs are consumed whether or not they hit the ring, so later events of
                // the same gesture still arrive here.
                if ((distCenter > innerRadius && distCenter < radius)) {
                    dragging = true;
                    lastTouchX = x;
                    lastTouchY = y;
                    return true;
                } else {
                    dragging = false;
                    return true;
                }

            case MotionEvent.ACTION_UP:

                // Ends the drag and clears the stored point.
                dragging = false;
                lastTouchX = -1;
                lastTouchY = -1;
                return true;
        }

        return true;
    }

    /**
     * Calculates the angle from centerX, centerY to some point(x, y)
     *
     * @param x coord of point
     * @param y coord of point
     * @return the 0-360 degrees angle
     */
    public final float getAngleOf(float x, float y) {
        //abs(x - Center X)/dist = sin(angle)
        float deltaX = x - centerX;
        // asin(|dx| / dist) is the angle from the vertical axis, 0 to 90; the quadrant tests turn
        // it into degrees clockwise from 12 o'clock. Straight right gives 90, straight down 180
        // via the lower-right branch, straight left 180 + 90 = 270.
        float deltaY = y - centerY;
        float dist = (float) Math.sqrt(deltaY * deltaY + deltaX * deltaX);

        float angle = (float) Math.toDegrees(Math.asin(Math.abs(x - centerX) / dist));

        if (x < centerX && y < centerY) { // upper left

            angle = 360 - angle;

        } else if (x >= centerX && y > centerY) { // lower right

            angle = 180 - angle;

        } else if (x < centerX && y >= centerY) { // lower left

            angle = 180 + angle;

        } // else upper right: the angle stays as computed

        return angle;
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.changeListener = listener;
    }

    public void setColor(String value) {

        // The string is parsed as a decimal integer, so Integer.parseInt throws
        // NumberFormatException for hex text or other non-digits.
        int color = Integer.parseInt(value);
        int r = (color >> 16) & 0x000000FF;
        int g = (color >> 8) & 0x000000FF;
        int b = color & 0x000000FF;

        // Each branch is one edge of the hue hexagon, in the same order as the cases of
        // getCurrentColor; a colour without one channel at 255 and another at 0 matches no branch
        // and leaves colorIndex unchanged.
        if ((r == 255) && (g == 0) && (b < 255)) { // 1 sector
            colorIndex = b;
        } else if ((r > 0) && (g == 0) && (b == 255)) { // 2 sector
            colorIndex = (255 * 2) - r;
        } else if ((r == 0) && (g < 255) && (b == 255)) { // 3 sector
            colorIndex = g + (255 * 2);
        } else if ((r == 0) && (g == 255) && (b > 0)) { // 4 sector
            colorIndex = (255 * 4) - b;
        } else if ((r < 255) && (g == 255) && (b == 0)) { // 5 sector
            colorIndex = r + (255 * 4);
        } else if ((r == 255) && (g > 0) && (b == 0)) { // 6 sector
            colorIndex = (255 * 6) - g;
        }

        // Inverse of the mapping in onTouchEvent: green, index 1020, gives (1529 − 1020) / 4.247 ≈
        // 119.8°. Only the ring is redrawn.
        angle = ((segmentMax - colorIndex) / valuePerDegree) % 360;

        invalidate();
    }

    /**
     * Same conversion as in the seek bar: system display metrics, truncated to whole pixels.
     */
    public static int dipToPx(int dip) {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }

    /**
     * Declares no methods; onTouchEvent reaches the activity through the cast on changeListener
     * instead.
     */
    public interface OnColorChangeListener {

    }

    public int getCurrentColor() {
        // default color
        int r = 255;
        // Channels start at red, and each case sets only the channels that differ from red along
        // its edge.
        int g = 0;
        int b = 0;

        // colorIndex / 255 picks one of six hexagon edges and % 255 the step along it; e.g. 1146
        // gives part 4 with fraction 126, so red rises to 126 while green stays at 255.
        int part = this.colorIndex / 255;
        int fraction = (this.colorIndex % 255);

        // start of the ring: plain red value without alpha
        if (part == 0 && fraction == 0) {
            return 0xFF0000;
        }

        switch (part) {
            case 0:
                b = fraction;
                break;
            case 1:
                r = 255 - fraction;
                b = 255;
                break;
            case 2:
                r = 0;
                g = fraction;
                b = 255;
                break;
            case 3:
                r = 0;
                g = 255;
                b = 255 - fraction;
                break;
            case 4:
                r = fraction;
                g = 255;
                break;
            case 5:
                g = 255 - fraction;
                break;
        }

        // Packing and unpacking return the same channel values, so the result equals Color.rgb(r,
        // g, b), an opaque colour.
        int red = (r & 0xff) << 16;
        int green = (g & 0xff) << 8;
        int blue = (b & 0xff);

        return Color.rgb(red >> 16 & 0xFF, green >> 8 & 0xFF, blue & 0xFF);
    }
}
