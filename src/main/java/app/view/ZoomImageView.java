/*
 * An image view that pans with one finger and pinch-zooms with two by editing a Matrix and setting
 * it as the image matrix. savedMatrix snapshots the transform at the start of a gesture, and each
 * move rebuilds from it, so changes never pile up between events. When a finger lifts,
 * adjustBounds pulls the scale back within [minScale, maxScale] or slides the image so it covers
 * viewRect. It applies the corrected matrix and plays a 300 ms animation from the old look, and
 * the animating flag blocks touches until AnimationResetTask clears it.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView {

	/**
	 * Supplies the image size for the bound and pivot math; while null, adjustBounds returns early
	 * and the pivot is not recomputed.
	 */
	public Bitmap bitmap;
	public final Matrix matrix = new Matrix();
	
	public final Matrix savedMatrix = new Matrix();
	public static final int NONE = 0;
	public static final int PAN = 1;
	public static final int ZOOM = 2;
	public int mode = NONE;
	/**
	 * Both default to 1, so unless they are changed, any zoom away from scale 1 is undone on
	 * release.
	 */
	public float maxScale = 1f;
	public float minScale = 1f;
	public boolean touched;
	
	public float startScale;
	/**
	 * True while a correction animation plays; onTouchEvent swallows every event until
	 * AnimationResetTask sets it back to false.
	 */
	public boolean animating = false;
	public final PointF lastTouch = new PointF();
	public final PointF midPoint = new PointF();
	/**
	 * Finger distance when the second pointer went down; the zoom factor is the current distance
	 * divided by this.
	 */
	public float oldSpacing = 1f;
	public float animScale = 0f;
	public Rect viewRect;
	
	public ZoomImageView(Context context) {
		super(context);
		Rect rect = new Rect();
		// The view has no size yet at this point, so onSizeChanged refreshes this rect.
		getDrawingRect(rect);
        this.viewRect = rect;
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		getDrawingRect(this.viewRect);
	}
	
	/**
	 * Brings the image back within the scale limits and the view bounds, animating the change.
	 */
	public void adjustBounds() {
		Bitmap image = this.bitmap;
		if (image == null)
			return;
		float viewWidth = this.viewRect.width();
		float viewHeight = this.viewRect.height();
					
		Animation animation = null;
		float[] values = new float[9];
		Matrix matrix = this.matrix;
		// values[0] is the x scale, used here as the uniform scale; values[2] and values[5] are
		// the x and y translation.
		matrix.getValues(values);
		float x = values[2];
		float y = values[5];
		float scale = values[0];
		float maxScale = this.maxScale;
		PointF midPoint = this.midPoint;
		// Over-zoom: scale back about the pinch pivot. For example, scale 3 with max 1.5 gives
		// animScale 0.5, and the animation starts at 1/0.5 = 2, so the image first looks unchanged
		// and then shrinks.
		if (scale > maxScale){
			this.animScale = maxScale / scale;
			matrix.postScale(animScale, animScale, midPoint.x, midPoint.y);
			ZoomImageView zoomImageView = this;
			Matrix nMatrix = matrix;
			zoomImageView.setImageMatrix(nMatrix);
			animation = new ScaleAnimation(1 / animScale, 1, 1 / animScale, 1, midPoint.x, midPoint.y);
		}
		else {
			float minScale = this.minScale;
			// Under-zoom: for example, scale 0.5 with min 1 gives animScale 2, about the same
			// pivot.
			if (scale < minScale) {
				this.animScale = minScale / scale;
				matrix.postScale(animScale, animScale, midPoint.x, midPoint.y);
				animation = new ScaleAnimation(1, animScale, 1, animScale, midPoint.x, midPoint.y);
			}
			else {
				// deltaX = viewRect.left - x is how far the image's left edge lies left of the
				// view's; a negative value means a gap inside the view.
				float textWidth = scale * bitmap.getWidth();
				float textHeight = scale * bitmap.getHeight();
				Rect viewRect = this.viewRect;
				float left = viewRect.left;
				float deltaX = left - x;
				float top = viewRect.top;
				float deltaY = top - y;
				int update = 0;
				// A gap on the left or top snaps that image edge to the view edge.
				if (deltaX < 0) {
					update = 1;
					x = left;
				}
				if (deltaY < 0) {
					update = 1;
					y = top;
				}
				// deltaX becomes the image width right of the view's left edge; if it is less than
				// the view width, the right edge is shifted onto the view's. For example, view
				// 0..1000 and image 1500 wide at x = -700 give 800 < 1000, so x = -500. These
				// checks run last, so they decide the position when the image is narrower than the
				// view.
				deltaX = textWidth - deltaX;
				deltaY = textHeight - deltaY;
				if (deltaX < viewWidth) {
					update = 1;
					x = left - (textWidth - viewWidth);
				}
				if (deltaY < viewHeight) {
					update = 1;
					y = top - (textHeight - viewHeight);
				}
				if (update != 0) {
					// Offsets from the new position back to the old one, so the TranslateAnimation
					// starts where the image was and ends at the matrix applied below.
					float xAnim = values[2] - x;
					float yAnim = values[5] - y;
					
					values[2] = x;
					values[5] = y;
					Matrix matrix1 = matrix;
					matrix1.setValues(values);
					ZoomImageView zoomImageView = this;
					Matrix newMatrix = matrix;
					zoomImageView.setImageMatrix(newMatrix);
					animation = new TranslateAnimation(xAnim, 0, yAnim, 0);
				}
				else {
					ZoomImageView zoomImageView = this;
					Matrix newMatrix = matrix;
					zoomImageView.setImageMatrix(newMatrix);
				}
			}
		}
		
		if (animation != null){
			this.animating = true;
			animation.setDuration(300);
			startAnimation(animation);
			// A background thread waits out the 300 ms and then resets the view.
			new Thread(new AnimationResetTask(this)).start();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a correction plays, events are consumed and ignored, so a gesture can't fight the
		// animation.
		if (this.animating) {
			return true;
		}
		PointF lastTouch = this.lastTouch;
		Matrix savedMatrix = this.savedMatrix;
		Matrix matrix = this.matrix;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Starts from the matrix now on the view, which adjustBounds may have changed
				// since the last gesture.
				matrix.set(getImageMatrix());
				savedMatrix.set(matrix);
				lastTouch.set(event.getX(), event.getY());
				this.mode = PAN;
				break;
			case MotionEvent.ACTION_UP:
				adjustBounds();
				this.mode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				int mode = this.mode;
				if (mode == PAN) {
					// The pan rebuilds from the snapshot, so dx and dy are the total offset from
					// the first touch, not the change since the last event.
					matrix.set(savedMatrix);
					float dx = event.getX() - lastTouch.x;
					float dy = event.getY() - lastTouch.y;
					matrix.postTranslate(dx, dy);
					setImageMatrix(matrix);
				}
				else if (mode == ZOOM) {
					PointF midPoint = this.midPoint;
					matrix.set(matrix);
					float newSpacing = spacing(event);
					// Below 10 px between fingers the scale is skipped; above it, for example 200
					// px at the start and 300 px now, the factor is 1.5 about midPoint.
					if (newSpacing > 10) {
						matrix.set(savedMatrix);
						float scaleFactor = newSpacing / this.oldSpacing;
						matrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
					}
					setImageMatrix(matrix);
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				this.oldSpacing = spacing(event);
				// Zoom mode starts only if the fingers are more than 10 px apart; otherwise the
				// mode stays PAN.
				if (this.oldSpacing > 10) {
					savedMatrix.set(matrix);
					// Without a bitmap, midPoint keeps its previous value.
					if (this.bitmap != null) {
						// Zoom pivot: the view is split in proportion to how far the image overflows on each side
						float[] values = new float[9];
						matrix.getValues(values);
						float x = values[2];
						float y = values[5];
						float scale = values[0];
						float bitmapWidth = bitmap.getWidth();
						float bitmapHeight = bitmap.getHeight();
						float scaledBitmapWidth = bitmapWidth * scale;
						float scaledBitmapHeight = bitmapHeight * scale;
						Rect viewRect = this.viewRect;
						float leftOverflow = viewRect.left - x;
						if (leftOverflow <= 1.0f)
							leftOverflow = 1.0f;
						float rightOverflow = x + scaledBitmapWidth - viewRect.right;
						float totalHorizontal = (rightOverflow <= 1.0f ? 1.0f : rightOverflow) + leftOverflow;
						// For example, with view 0..1000 and image -300..1300, both overflows are
						// 300 and the pivot is 500; overflows of 100 and 300 give 250. Flooring
						// each overflow at 1 keeps the sum non-zero and moves the pivot toward an
						// edge that sits inside the view.
						float horizontalCenter = viewRect.width() * leftOverflow / totalHorizontal + viewRect.left;
						float topOverflow = viewRect.top - y;
						float bottomOverflow = y + scaledBitmapHeight - viewRect.bottom;
						if (topOverflow <= 1.0f)
							topOverflow = 1.0f;
						float totalVertical = (bottomOverflow <= 1.0f ? 1.0f : bottomOverflow) + topOverflow;
						float verticalCenter = viewRect.height() * topOverflow / totalVertical + viewRect.top;
						// Used both by ZOOM moves and by the later scale correction in
						// adjustBounds.
						this.midPoint.set(horizontalCenter, verticalCenter);
					}
					this.mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger ends the gesture; with mode NONE, the remaining finger's
				// moves do nothing until a new ACTION_DOWN.
				adjustBounds();
				this.mode = NONE;
				break;
			default:
				break;
		}
		this.touched = true;
		return true;
	}
	
	/**
	 * Distance between the first two pointers, or 0 with fewer than two; for example, (0,0) and
	 * (30,40) give 50.
	 */
	public static float spacing(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0;
		}
		
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		float sqrt = y * y + x * x;
		return (float)Math.sqrt(sqrt);
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Stored even when null, which turns off the bound and pivot math until a new bitmap is
		// set.
		this.bitmap = bm;
		if (bm != null) {
			this.bitmap = bm;
		}
	}
	
}
