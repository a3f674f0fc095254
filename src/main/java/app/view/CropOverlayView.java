/*
 * Dims the whole view with a translucent black mask, except a centred square, and outlines that
 * square in white. The square is worked out from the measured size on first use and then cached,
 * so getCropRect() and onDraw always share the same square.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public final class CropOverlayView extends View {

	public Rect cropRect;
	public Paint paint;

	public CropOverlayView(Context context) {
		super(context);
		this.paint = new Paint();
	}

	public Rect getCropRect() {
		// Computed once; later size changes keep the cached square.
		if (cropRect == null){
			cropRect = new Rect();
			int w = getMeasuredWidth();
			int h = getMeasuredHeight();
			int topMargin = 60;
			// The side is the smaller of the height minus 140 and the width, capped at 640. For
			// example, a 720x1280 view gives min(1140, 720) = 720, capped to 640, so left = 40 and
			// top = 320; the square is centred on both axes.
			int margin = Math.min(h -  topMargin - 80, w);
			int targetLength= Math.min(margin, 640);

			int left = (w - targetLength) /2;
			int top = (h - targetLength) /2;
			cropRect.set(left, top, left + targetLength, top + targetLength);
		}
		return cropRect;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = getCropRect();
		int w = getMeasuredWidth();
		int h = getMeasuredHeight();

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.argb(100, 0, 0, 0));
		// Four bands (above, below, left of and right of the square) leave the square undimmed;
		// alpha 100 of 255 darkens by about 39%.
		canvas.drawRect(0, 0, w, rect.top, paint);
		canvas.drawRect(0, rect.bottom, w, h, paint);
		canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
		canvas.drawRect(rect.right, rect.top, w, rect.bottom, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(rect.left, rect.top, rect.right -1, rect.bottom , paint);

	}

}
