package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for GuideView's Guide (com.binioter.guideview, not served): a mask over the whole
 * activity with a (rounded) hole around the target view, and the components placed around the
 * hole. A tap dismisses it (a tap in the hole also reaches the target when the target is not
 * overlaid).
 */
public class Guide {

    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || mask != null) {
            return;
        }
        mask = new MaskView(activity);
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.post(mask::placeComponents);
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private final class MaskView extends FrameLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        private RectF targetRect() {
            RectF rect = new RectF();
            View target = config.targetView;
            if (target == null) {
                return rect;
            }
            int[] targetLocation = new int[2];
            int[] maskLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(maskLocation);
            float density = getResources().getDisplayMetrics().density;
            rect.set(targetLocation[0] - maskLocation[0] - config.paddingLeft * density,
                    targetLocation[1] - maskLocation[1] - config.paddingTop * density,
                    targetLocation[0] - maskLocation[0] + target.getWidth() + config.paddingRight * density,
                    targetLocation[1] - maskLocation[1] + target.getHeight() + config.paddingBottom * density);
            return rect;
        }

        void placeComponents() {
            hole.set(targetRect());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            float density = getResources().getDisplayMetrics().density;
            for (Component component : config.components) {
                View view = component.getView(inflater);
                view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = hole.left - view.getMeasuredWidth();
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, view.getMeasuredHeight());
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component.getFitPosition(), hole.left, hole.right, view.getMeasuredWidth());
                        y = hole.top - view.getMeasuredHeight();
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = hole.right;
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, view.getMeasuredHeight());
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(component.getFitPosition(), hole.left, hole.right, view.getMeasuredWidth());
                        y = fit(component.getFitPosition(), hole.top, hole.bottom, view.getMeasuredHeight());
                        break;
                    default:
                        x = fit(component.getFitPosition(), hole.left, hole.right, view.getMeasuredWidth());
                        y = hole.bottom;
                        break;
                }
                LayoutParams params = new LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight());
                params.leftMargin = Math.round(x + component.getXOffset() * density);
                params.topMargin = Math.round(y + component.getYOffset() * density);
                addView(view, params);
            }
            invalidate();
        }

        private float fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return start;
            }
            if (fitPosition == Component.FIT_END) {
                return end - size;
            }
            return (start + end - size) / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(config.alpha, 0, 0, 0));
            if (!config.overlayTarget && config.targetView != null) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                float corner = config.corner * getResources().getDisplayMetrics().density;
                // The hole is always a rounded rectangle here; GuideView can also cut a circle
                // around the target, chosen with setHighTargetGraphStyle on the builder.
                canvas.drawRoundRect(hole, corner, corner, paint);
                paint.setXfermode(null);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean inHole = hole.contains(event.getX(), event.getY());
                if (config.autoDismiss || inHole) {
                    dismiss();
                }
                if (inHole && !config.overlayTarget && config.targetView != null) {
                    config.targetView.performClick();
                }
                performClick();
            }
            return !config.outsideTouchable;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
