/*
 * A horizontal colour slider that paints a gradient band through colors and moves a tinted slider
 * bitmap along it according to progress. Every 255 progress units sweep one channel between two
 * neighbouring colours. Each draw() recomputes unitWidth, the pixels per progress unit, and
 * onTouchEvent and getSliderCenerPoint read it, so touch handling uses the width from the latest
 * draw. Touches that start on the slider drag it and report getCurrentColor to the listener, and
 * setProgress does the same from code. setCurrentColor runs the colour mapping backwards to find a
 * progress value, without notifying the listener.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.neutral.R;

import com.orhanobut.logger.Logger;

// 包含渐变colors的进度条
public class MyColorSeekBar extends View {
    /**
     * Receives getCurrentColor() on a touch-down that hits the slider, on each drag step, on every
     * ACTION_UP whether or not a drag happened, and from setProgress.
     */
    public OnValueChangeListener valueChangeListener;
    /**
     * Position from 0 to maxProgress; progress / 255 picks the pair of neighbouring colours and
     * progress % 255 the offset within that pair.
     */
    public int progress = 0;
    /**
     * 255 * 6 = 1530 steps cover the six neighbour pairs among the seven default colours.
     * setColors recomputes it as 255 * (colors.length - 1).
     */
    public int maxProgress = 255 * 6;
    /**
     * Colour stops for both the gradient and the progress-to-colour mapping. The mapping reads
     * neighbouring entries that differ in a single channel, 0x00 in one and 0xFF in the other, as
     * the default stops do.
     */
    public int[] colors;

    // 滑动条bitmap
    public Bitmap sliderBitmap;
    /**
     * Placeholder until the constructor replaces it with the slider bitmap's width.
     */
    public int sliderWidth = 26 * 6;
    public Paint fillPaint; // 彩虹色填充
    public Paint strokePaint; // 滑动条

    /**
     * Horizontal insets in pixels that keep the slider's travel inside the view; both are
     * subtracted when computing unitWidth.
     */
    public final int paddingStart = 40, paddingEnd = 40;

    /**
     * Set by ACTION_DOWN when it lands on the slider; ACTION_MOVE changes progress only while this
     * is true.
     */
    public boolean dragging;
    public Point touchPoint;
    public boolean needTintSlider = true;
    /**
     * X of the last handled event; each move adds the distance since this point, converted to
     * progress units.
     */
    public float lastTouchX = 0;
    /**
     * Pixels per progress unit, written on every draw and read by touch handling and
     * getSliderCenerPoint.
     */
    public float unitWidth;

    public MyColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.colors = new int[]{
                Color.parseColor("#ff0000"),  // 红
                Color.parseColor("#ff00ff"), // 品红
                Color.parseColor("#0000ff"), // 蓝
                Color.parseColor("#00ffff"), // 青
                Color.parseColor("#00ff00"), // 绿
                Color.parseColor("#ffff00"), // 黄
                Color.parseColor("#ff0000")}; // 红

        // Index 0 of the styleable is the slider drawable, with the default slider image as
        // fallback; sliderWidth then follows that bitmap's width.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyColorSeekBar);
        int resId = typedArray.getResourceId(0, R.drawable.led_k12c1_icon_myseekbar_slider);
        sliderBitmap = BitmapFactory.decodeResource(getResources(), resId);
        typedArray.recycle();

        sliderWidth = sliderBitmap.getWidth();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Draws the slider bitmap; when tinting is on, draw() gives it a colour filter that
        // recolours the bitmap.
        strokePaint.setStrokeWidth(8);

        touchPoint = new Point();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算控件整体宽高

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact width the view asks for 600 px of track plus one slider width; without
        // an exact height, the slider bitmap plus 4 dp above and below.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = 600 + sliderWidth;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = dipToPx(4) + sliderBitmap.getHeight() + dipToPx(4);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        // The gradient runs between the slider centres at both ends of the track; MIRROR reflects
        // it beyond those points.
        LinearGradient gradient = new LinearGradient(0 + sliderWidth / 2, 0, getWidth() - sliderWidth / 2, 0, colors, null, Shader.TileMode.MIRROR);
        fillPaint.setShader(gradient);

        // Usable travel divided by the progress range, e.g. width 1000, sliderWidth 60 and the
        // default maxProgress 1530 give (1000 − 60 − 40 − 40) / 1530 ≈ 0.562 px per unit.
        unitWidth = (float) ((getWidth() - sliderWidth - paddingStart - paddingEnd) * 1.0 / (maxProgress * 1.0));
        // The track is a closed band along the bottom edge, 1 dp thick at each end and 4 dp thick
        // at the centre, filled with the gradient.
        Path path = new Path();
        // 移动到起始点
        path.moveTo(sliderWidth / 2 + paddingStart, getHeight() - dipToPx(1));
        // 绘制左侧直线边界
        path.lineTo(sliderWidth / 2 + paddingStart, getHeight() - dipToPx(2));
        // 绘制底部三角形的直线
        path.lineTo(getWidth() / 2, getHeight() - dipToPx(4));
        // 绘制底部三角形的直线
        path.lineTo(getWidth() - sliderWidth / 2 - paddingStart, getHeight() - dipToPx(2));
        // 绘制右侧直线边界
        path.lineTo(getWidth() - sliderWidth / 2 - paddingStart, getHeight() - dipToPx(1));
        // 绘制底部三角形的直线
        path.lineTo(getWidth() / 2, getHeight());
        // 连接终点和起始点，完成闭合
        path.close();
        canvas.drawPath(path, fillPaint);
        //draw slider

        if (needTintSlider) {
            // The stroke colour is set as well, but the colour filter below decides how the bitmap
            // appears.
            strokePaint.setColor(Color.rgb(getCurrentRed(), getCurrentGreen(), getCurrentBlue()));
            // 根据目标RGB值修改ColorMatrix
            float[] matrixValues = new float[]{
                    0, 0, 0, 0, getCurrentRed(),
                    0, 0, 0, 0, getCurrentGreen(),
                    0, 0, 0, 0, getCurrentBlue(),
                    0, 0, 0, 1, 0
            };
            // 创建ColorMatrix并应用到Paint的ColorFilter
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.set(matrixValues);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            strokePaint.setColorFilter(colorFilter);
        }
        // Left edge of the slider bitmap; at maxProgress it lies at width − sliderWidth −
        // paddingEnd, so the bitmap's right side stops at width − paddingEnd.
        canvas.drawBitmap(sliderBitmap, progress * unitWidth + paddingStart, 0, strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint.set((int) event.getX(), (int) event.getY());
                // A touch-down grabs the slider when it falls within half the bitmap height of the
                // slider centre; anywhere else it starts no drag.
                Point centerPoint = getSliderCenerPoint();

                int xVal = centerPoint.x - touchPoint.x;
                int yVal = centerPoint.y - touchPoint.y;
                double zVal = Math.sqrt((xVal * xVal) + (yVal * yVal));
                if (zVal > sliderBitmap.getHeight() / 2) {
                    dragging = false;
                } else {
                    // The listener hears the current colour as soon as the drag starts, before any
                    // movement.
                    dragging = true;

                    if (valueChangeListener != null)
                        valueChangeListener.onColorChanged(getCurrentColor());

                    lastTouchX = event.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    touchPoint.set((int) event.getX(), (int) event.getY());
                    // The pixel delta becomes progress units truncated toward zero; with 0.562 px
                    // per unit a 3 px move adds 5. The fraction is dropped, since lastTouchX moves
                    // to the new position below.
                    progress = progress + (int) ((event.getX() - lastTouchX) / unitWidth);
                    // Clamp to 0..maxProgress.
                    if (progress > maxProgress) progress = maxProgress;

                    if (progress < 0) progress = 0;
                    if (valueChangeListener != null)
                        valueChangeListener.onColorChanged(getCurrentColor());

                    lastTouchX = touchPoint.x;

                    postInvalidate();
                } else {
                    // Moves without a grabbed slider are not consumed.
                    return false;
                }

                break;
            // ACTION_UP reports the colour and performs a click whether or not a drag happened;
            // dragging keeps its value until the next ACTION_DOWN.
            case MotionEvent.ACTION_UP:
                if (valueChangeListener != null)
                    valueChangeListener.onColorChanged(getCurrentColor());
                performClick();
                break;
        }
        return true;
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    /**
     * 获取滑动条圆心坐标
     *
     * @return 滑动条圆心坐标
     */
    private Point getSliderCenerPoint() {
        Point point = new Point();
        // x is half the slider width right of where the slider bitmap is drawn, and y is half the bitmap height.
        point.x = (int) (progress * unitWidth) + paddingStart + sliderWidth / 2;
        point.y = sliderBitmap.getHeight() / 2;
        return point;
    }

    private int getCurrentRed() {
        return (getCurrentColorValue() >> 16) & 0x000000FF;
    }

    private int getCurrentGreen() {
        return (getCurrentColorValue() >> 8) & 0x000000FF;
    }

    private int getCurrentBlue() {
        return getCurrentColorValue() & 0x000000FF;
    }

    /**
     * 获取 当前滑动条颜色值位置获取十进制颜色值
     * 0xxxxxxx 0xxxxxxx 0xxxxxxx
     *
     * @return 颜色值
     */
    private int getCurrentColorValue() {
        // Example: progress 300 gives pair 1 (#ff00ff to #0000ff) with offset 45. Red is the
        // changing channel and starts at 0xFF, so 45 is cleared from it, leaving 0xD2 and the
        // colour #d200ff.
        int colorPart = progress / 255;
        int valuePart = (progress % 255);
        // 计算颜色值
        if (colorPart == 0 && valuePart == 0) {
            return colors[0];
        } else if (colorPart == colors.length) {
            // Not reached while setColors caps progress at 255 * (colors.length - 1); that end
            // takes the branch below with offset 0, which gives the last colour.
            return colors[colors.length - 1];
        } else {
            int colorChannel = getTransitionChannel(colorPart);
            int colorValue = colors[colorPart];

            // The channel rises across the pair when it is 0 in the starting colour and falls when
            // it is 0xFF; because of those end values, OR adds the offset and AND-NOT subtracts
            // it.
            boolean increment = ((colorValue >> (8 * colorChannel)) & 0xFF) == 0;

            if (increment) {
                colorValue |= (valuePart << (8 * colorChannel));
            } else {
                colorValue &= ~(valuePart << (8 * colorChannel));
            }
            // Logs on every call, and each of the three channel getters calls this method.
            Logger.d("touch string color :" + colorValue);
            return colorValue;
        }
    }

    /**
     * 获取过渡色的值发生变化的颜色分量(rgb)
     *
     * @param colorPart 当前颜色基准点的位置
     * @return 0b, 1g, 2r, -1 error
     */
    public final int getTransitionChannel(int colorPart) {
        // Finds the channel that differs between colors[colorPart] and the next stop: intersection
        // XOR union below equals color1 XOR color2, the bits set in exactly one colour. For
        // #ff0000 and #ff00ff that leaves 0xFF in the blue byte, so the result is 0.
        int color1;
        int color2;
        try {
            // When colorPart is the last index there is no following stop; the exception is caught
            // and -1 returned.
            color1 = colors[colorPart];
            color2 = colors[colorPart + 1];
        } catch (IndexOutOfBoundsException exception) {
            exception.printStackTrace();
            return -1;
        }

        // 获取两种颜色的交集
        int intersection = color1 & color2;

        // 获取两种颜色的并集
        int union = color1 | color2;

        // 获取变化过的分量
        int changedComponent = intersection ^ union;

        // 根据变化过的分量确定分量的位置
        if ((changedComponent & 0xFF) == 255) {
            return 0;
        } else if (((changedComponent >> 8) & 0xFF) == 255) {
            return 1;
        } else if (((changedComponent >> 16) & 0xFF) == 255) {
            return 2;
        }

        // -1 when no channel differs in all eight bits, for example two equal stops.
        return -1;
    }

    /**
     * Rebuilds an opaque colour from the three channels, whatever alpha the stop colours carry.
     */
    public int getCurrentColor() {
        return Color.rgb(getCurrentRed(), getCurrentGreen(), getCurrentBlue());
    }

    public void setNeedTintSlider(boolean needTintSlider) {
        this.needTintSlider = needTintSlider;
    }

    public void setOnValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 设置颜色分段条的颜色数组
     *
     * @param colors 颜色分段数组
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        // Each neighbouring pair gets 255 units; progress is not re-clamped here and the listener
        // is not called.
        maxProgress = 255 * (colors.length - 1);
        invalidate();
    }

    /**
     * 设置颜色值
     * 为了准确匹配 颜色灰度条的位置 需要先拿到色值位置的进度值 然后调用setProgress方法 将进度条显示到该位置
     *
     * @param value 十进制颜色值
     */
    public void setCurrentColor(int value) {
        // Every segment is tested in order and a later match overwrites an earlier one; a colour
        // matching no segment leaves progress at 0. With the default stops, pure red matches
        // segment 0 with progress 0 and then the last segment with 1530, so it lands at the right
        // end.
        progress = 0;
        int newRed = Color.red(value);
        int newGreen = Color.green(value);
        int newBlue = Color.blue(value);
        for (int i = 0; i < colors.length - 1; i++) {
            // Bit shift of the changing channel: 0 for blue, 8 for green, 16 for red.
            int intersection = 8 * getTransitionChannel(i);
            // True when the channel rises across this segment, so progress is the segment start
            // plus the channel value; otherwise the channel falls from 0xFF and progress is the
            // segment end minus the channel value.
            boolean positive = ((colors[i] >> intersection) & 0xFF) == 0;
            // The two unchanging channels must equal those of the segment's end colour.
            int oldColor = colors[i + 1];
            int oldRed = Color.red(oldColor);
            int oldGreen = Color.green(oldColor);
            int oldBlue = Color.blue(oldColor);
            int segmentStart = (i) * 255;
            if (positive) {
                if (intersection == 0) {
                    if ((newRed == oldRed) && (newGreen == oldGreen) && (newBlue <= oldBlue))
                        progress = segmentStart + newBlue;
                } else if (intersection == 8) {
                    if ((newRed == oldRed) && (newGreen <= oldGreen) && (newBlue == oldBlue))
                        progress = segmentStart + newGreen;
                } else if (intersection == 16) {
                    if ((newRed <= oldRed) && (newGreen == oldGreen) && (newBlue == oldBlue))
                        progress = segmentStart + newRed;
                }
            } else {
                // Example: #d200ff in segment 1 has red falling from 0xFF with green and blue
                // equal to #0000ff, so progress = 510 − 210 = 300, the inverse of the example in
                // getCurrentColorValue.
                int segmentEnd = (i + 1) * 255;
                if (intersection == 0) {
                    if ((newRed == oldRed) && (newGreen == oldGreen) && (newBlue >= oldBlue))
                        progress = segmentEnd - newBlue;
                } else if (intersection == 8) {
                    if ((newRed == oldRed) && (newGreen >= oldGreen) && (newBlue == oldBlue))
                        progress = segmentEnd - newGreen;
                } else if (intersection == 16) {

                    if ((newRed >= oldRed) && (newGreen == oldGreen) && (newBlue == oldBlue))
                        progress = segmentEnd - newRed;
                }
            }
        }
        // Only redraws; the listener is not told.
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0..maxProgress, then notifies the listener and redraws.
        this.progress = (progress > maxProgress) ? maxProgress : progress;
        this.progress = (this.progress < 0) ? 0 : this.progress;
        if (valueChangeListener != null)
            valueChangeListener.onColorChanged(getCurrentColor());
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 值变化回调
     */
    public interface OnValueChangeListener {
        void onColorChanged(int color);
    }

    public static int dipToPx(int dip) {
        // Converts with the system display metrics, not the view's own, and truncates to whole
        // pixels.
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
    }
}
