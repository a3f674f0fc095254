/*
 * On/off slide switch drawn from three bitmaps (on background, off background, thumb) with
 * optional labels. onTouch records the finger in touchX and flips checkedState when it crosses
 * half the width. onDraw picks the background and the thumb position from isDragging, checkedState
 * and the one-shot checkPending set by setCheck. Listeners get onThumbMoved on each flip during a
 * drag, and onCheckChanged on release only when the state differs from the last one reported or
 * set.
 */
package com.fenmedex.app;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.neutral.R;

import views.ViewFinder;

public class SlipButton extends View implements View.OnTouchListener {

    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap thumbBitmap;

    /**
     * True from an accepted ACTION_DOWN to ACTION_UP; while set, onDraw follows touchX instead of
     * checkedState.
     */
    public boolean isDragging = false;

    /**
     * Changed only by ACTION_MOVE and setCheck, so a tap without movement doesn't toggle it.
     */
    public boolean checkedState;

    /**
     * Last value reported through onCheckChanged or set by setCheck, compared on release to skip
     * non-changes.
     */
    public boolean notifiedState = false;

    public boolean checkPending;

    /**
     * Rightmost left edge of the thumb; a 100 px off background and a 40 px thumb give 60.
     */
    public float slideRange = 0;

    public float touchX;

    public OnCheckListener listener = null;

    public Paint paint;

    public String textOn = "";
    public String textOff = "";

    public Rect textOnBounds;

    public Rect textOffBounds;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlipButton);
        // Styleable indices are 0 on background, 1 thumb, 2 off background, 3 on text and 4 off
        // text.
        int onBackground = a.getResourceId(0, R.drawable.slip_button_on);
        int offBackground = a.getResourceId(2, R.drawable.slip_button_off);
        int thumb = a.getResourceId(1, R.drawable.slipbutton);

        onBitmap = BitmapFactory.decodeResource(getResources(), onBackground);
        offBitmap = BitmapFactory.decodeResource(getResources(), offBackground);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumb);

        textOn = a.getString(3);
        textOff = a.getString(4);

        a.recycle();

        slideRange = offBitmap.getWidth() - thumbBitmap.getWidth();

        setOnTouchListener(this);

        paint = new Paint();
        paint.setColor(0xffffffff);

        paint.setStyle(Paint.Style.FILL);

        paint.setAntiAlias(true);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, Resources.getSystem().getDisplayMetrics());
        paint.setTextSize(textSize);

        textOnBounds = new Rect();
        textOffBounds = new Rect();
        // Label bounds are measured only here from the initial strings, and onDraw centres the
        // labels with them.
        paint.getTextBounds(textOn, 0, textOn.length(), textOnBounds);
        paint.getTextBounds(textOff, 0, textOff.length(), textOffBounds);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Matrix matrix = new Matrix();

        // While dragging, background follows touchX. With a width of 100, touchX 49 draws off and
        // 50 draws on. Otherwise it follows the checked state.
        if (isDragging ? touchX < onBitmap.getWidth() / 2 : !checkedState) {
            float thumbBitmapWidth = thumbBitmap.getWidth() / 2;//滑竿的一半
            canvas.drawBitmap(offBitmap, matrix, paint);//画出关闭时的背景

            int offBitmapWidth = offBitmap.getWidth() / 2;

            int thumbBitmapWidth2 = thumbBitmap.getWidth() / 2;

            float textWidth = textOffBounds.width() / 2;

            // x = width/2 + thumb/2 − text/2, e.g. 50 + 20 − 10 = 60 for widths 100, 40 and 20; y
            // adds half the text height to the vertical middle.
            canvas.drawText(textOff, offBitmapWidth + thumbBitmapWidth2 - textWidth, offBitmap.getHeight() / 2 + textOffBounds.height() / 2, paint);

        } else {
            int width = onBitmap.getWidth();

            float thumbBitmapWidth = thumbBitmap.getWidth() / 2;//滑竿的一半
            canvas.drawBitmap(onBitmap, matrix, paint);//画出打开时的背景

            // Mirrors the off label left of centre: 50 − 20 − 10 = 20 with the same sizes.
            canvas.drawText(textOn, width / 2 - thumbBitmapWidth - textOnBounds.width() / 2, onBitmap.getHeight() / 2 + textOnBounds.height() / 2, paint);

        }

        float newLeft = 0;

        // While dragging the thumb is centred under the finger; then the clamp below holds it in
        // 0..slideRange, so touchX 95 gives 75, clamped to 60.
        if (isDragging) {
            if (touchX >= onBitmap.getWidth()) {//滑动到最右边
                newLeft = onBitmap.getWidth() - thumbBitmap.getWidth() / 2;
            } else if (touchX < 0) {//滑动到最左边
                newLeft = 0;
            } else {//正常滑动
                newLeft = touchX - thumbBitmap.getWidth() / 2;
            }
        } else if (checkedState) {
            newLeft = slideRange;

            canvas.drawBitmap(onBitmap, matrix, paint);//画出打开时的背景

            int width1 = onBitmap.getWidth();

            float thumbBitmapWidth1 = thumbBitmap.getWidth() / 2;//滑竿的一半
            canvas.drawText(textOn, width1 / 2 - thumbBitmapWidth1 - textOnBounds.width() / 2, onBitmap.getHeight() / 2 + textOnBounds.height() / 2, paint);
        }

        // Consumed by a single draw; later redraws rely on checkedState.
        if (checkPending) {
            canvas.drawBitmap(onBitmap, matrix, paint);
            newLeft = slideRange;

            int width1 = onBitmap.getWidth();
            float thumbWidth = thumbBitmap.getWidth() / 2;
            canvas.drawText(textOn, width1 / 2 - thumbWidth - textOnBounds.width() / 2, onBitmap.getHeight() / 2 + textOnBounds.height() / 2, paint);

            checkPending = !checkPending;
        }

        if (newLeft < 0) {
            newLeft = 0;
        } else if (newLeft > onBitmap.getWidth() - thumbBitmap.getWidth()) {
            newLeft = onBitmap.getWidth() - thumbBitmap.getWidth();
        }

        canvas.drawBitmap(thumbBitmap, newLeft, 0, paint);
    }

    /**
     * Ignores the parent's constraints and reports the on background's size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //告诉系统自定义控件有多大
        int bitmapWidth = onBitmap.getWidth();
        int bitmapHeight = onBitmap.getHeight();

        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch beyond the bitmap's right or bottom edge declines
                // the gesture, so its MOVE and UP events don't reach here.
                if ((event.getX() > onBitmap.getWidth()) || event.getY() > onBitmap.getHeight()) {
                    return false;
                }

                isDragging = true;

                touchX = event.getX();

                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("David", "event.getX = " + event.getX());
                Log.d("David", "event.getY = " + event.getY());

                touchX = event.getX();

                boolean lastState = checkedState;

                // With a 100 px width, touchX 49 is off and 50 is on; onThumbMoved fires only when
                // the state flips.
                if (touchX >= onBitmap.getWidth() / 2) {
                    checkedState = true;
                } else {
                    checkedState = false;
                }

                if (listener != null && lastState != checkedState) {
                    //触发回调
                    listener.onThumbMoved();
                }

                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Dragging from off to on and back to off before release produces no
                    // onCheckChanged.
                    if (notifiedState != checkedState) {
                        notifiedState = checkedState;
                        listener.onCheckChanged(checkedState);
                    }
                }

                isDragging = false;

                break;
            default:
                break;
        }

        invalidate();

        return true;
    }

    public void setCheck(boolean checked) {
        // Setting notifiedState means the next release doesn't report this change; setCheck never
        // calls the listener.
        notifiedState = checked;

        checkPending = checked;

        checkedState = checked;

        invalidate();
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;

        invalidate();
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;

        invalidate();
    }

    public interface OnCheckListener {
        void onCheckChanged(boolean checked);

        void onThumbMoved();
    }

}
