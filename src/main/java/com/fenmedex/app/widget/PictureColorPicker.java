/*
 * An image view that draws a picture unscaled at its top-left corner and lets the user pick a
 * pixel colour by touching it, with a selector icon centred on the touch. bounds holds the part of
 * the view the picture covers, recomputed on every measure and on setBitmap; only touches inside
 * it report a colour or move the selector. Because the picture is drawn at (0, 0) without scaling,
 * touch coordinates double as bitmap pixel coordinates.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenmedex.neutral.R;

public class PictureColorPicker extends AppCompatImageView {

    public Paint paint;

    /**
     * Picture the colours are sampled from; nothing is drawn and touches are refused until it is
     * set.
     */
    public Bitmap bitmap;
    public Bitmap selectorBitmap;

    /**
     * Touchable area in view coordinates, always starting at (0, 0).
     */
    public RectF bounds;

    /**
     * Centre of the selector icon in view coordinates.
     */
    public float selectorX, selectorY;

    public OnColorChangedListener listener;

    public PictureColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.GREEN);


        selectorBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.led_k12c1_icon_color_selector);
        bounds = new RectF();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);

            // The selector icon is centred on the last picked point.
            canvas.drawBitmap(selectorBitmap, selectorX - selectorBitmap.getWidth() / 2, selectorY - selectorBitmap.getHeight() / 2, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Recomputing bounds here also moves the selector back to (0, 0).
        if (bitmap != null)
            computeBounds();
    }

    /**
     * The four branches together set bounds to the smaller of view and image in each dimension,
     * e.g. a 1200×600 picture in a 1080×800 view gives 0..1080 by 0..600. Before layout the view
     * size is 0, so bounds is empty.
     */
    public final void computeBounds() {
        selectorX = 0f;
        selectorY = 0f;

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        // 图片宽高都不大于屏幕
        if (viewWidth >= imageWidth && viewHeight >= imageHeight) {
            bounds.set(0f, 0f, imageWidth, imageHeight);
        }

        // 图片宽 > 屏幕宽，图片高 < 屏幕高
        if (imageWidth > viewWidth && imageHeight < viewHeight) {
            bounds.set(0f, 0f, viewWidth, imageHeight);
        }

        // 图片宽 < 屏幕宽，图片高 > 屏幕高
        if (imageWidth < viewWidth && imageHeight > viewHeight) {
            bounds.set(0f, 0f, imageWidth, viewHeight);
        }

        // 图片宽高都不小于屏幕
        if (imageWidth >= viewWidth && imageHeight >= viewHeight) {
            bounds.set(0f, 0f, viewWidth, viewHeight);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (bitmap == null) {
            return false;
        }

        // Masking strips the pointer index bits from the action.
        int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // RectF.contains excludes the right and bottom edges, so (int) x and (int) y stay
            // inside the bitmap for getPixel.
            if (bounds.contains(x, y)) {
                if (listener != null) {
                    // The reported colour includes the pixel's alpha.
                    int color = bitmap.getPixel((int) x, (int) y);
                    listener.onColorPicked(color);
                }

                selectorX = x;
                selectorY = y;
            }
            // A touch-down outside bounds still redraws but leaves the selector where it was.
            postInvalidate();

            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            if (bounds.contains(x, y)) {
                if (listener != null) {
                    int color = bitmap.getPixel((int) x, (int) y);
                    listener.onColorPicked(color);
                }

                selectorX = x;
                selectorY = y;
                postInvalidate();
            }

            return true;
        }

        // Other actions, including ACTION_UP, are consumed without effect.
        return true;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap value) {
        // A null bitmap is ignored and the previous picture stays.
        if (value != null) {
            bitmap = value;

            // Bounds are recomputed with the current view size, which also resets the selector to
            // (0, 0).
            computeBounds();

            postInvalidate();
        }
    }

    /**
     * Callback for picked colours; it receives the raw ARGB pixel from the picture.
     */
    public abstract static class OnColorChangedListener {
        /**
         * 当值变化
         */
        public abstract void onColorPicked(int color);
    }
}
