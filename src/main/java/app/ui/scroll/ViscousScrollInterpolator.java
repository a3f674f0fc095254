/*
 * Supplies view-tree scroll checks and an animation curve. The static helpers walk the children
 * under a touch point, converting the point into each child's coordinates, to decide whether
 * content there can still scroll in a direction. Other helpers convert dp to pixels, classify
 * scrollable views and measure a view's natural height. getInterpolation uses a quadratic ease-out
 * in mode 1; otherwise it uses a viscous-fluid curve normalized by constants fixed once in the
 * static block.
 */
package app.ui.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.ui.CommonUtils;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

public final class ViscousScrollInterpolator implements Interpolator {
    public static final float density;
    public static final float scaleFactor;
    public static final float startOffset;
    public final int mode;

     static {
        float systemDensity = Resources.getSystem().getDisplayMetrics().density;
        density = systemDensity;
        // Scaling by the reciprocal of the curve's value at 1 makes the curve end exactly at 1, so
        // startOffset is zero apart from float rounding.
        float scale = 1.0F / viscousFluid(1.0F);
        scaleFactor = scale;
        startOffset = 1.0F - viscousFluid(1.0F) * scale;
    }

    public ViscousScrollInterpolator(int mode) {
        this.mode = mode;
    }

    public static boolean canScrollDownAt(View view, PointF pos, boolean isSelf) {
        // A visible view that can still scroll toward its bottom answers false at once, without
        // looking at its children.
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && pos != null) {
            var selfScrollable = view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ScrollingView || view instanceof WebView || view instanceof NestedScrollingChild;

            // Descend into the child under the point unless the view scrolls by itself
            if (!selfScrollable) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                PointF offset = new PointF();

                // Children are checked from last to first, so the child drawn on top wins where
                // children overlap.
                while (childCount > 0) {
                    --childCount;
                    View child = group.getChildAt(childCount);

                    if (pointHitsChild(group, child, pos.x, pos.y, offset)) {
                        // The tag check runs before recursing, so a fixed child blocks the whole
                        // subtree beneath it.
                        if ("fixed".equals(child.getTag()) || "fixed-top".equals(child.getTag())) {
                            return false;
                        }

                        // The one shared PointF is shifted into the child's coordinates for the
                        // recursive call and restored afterwards. The first hit child's answer is
                        // final; siblings under it are not checked.
                        pos.offset(offset.x, offset.y);
                        isSelf = canScrollDownAt(child, pos, isSelf);
                        pos.offset(-offset.x, -offset.y);
                        return isSelf;
                    }
                }
            }
        }

        // If no child decides, isSelf set to true forces true. Otherwise the answer is whether
        // this view can scroll toward its top.
        return isSelf ? true : view.canScrollVertically(-1);
    }

    public static boolean canScrollUpAt(View view, PointF pos) {
        // Mirror of canScrollDownAt for the opposite direction. Here even self-scrolling groups
        // are descended into.
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        } else if (view instanceof ViewGroup && pos != null) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF offset = new PointF();

            while (childCount > 0) {
                --childCount;
                View child = group.getChildAt(childCount);

                if (pointHitsChild(group, child, pos.x, pos.y, offset)) {
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    }

                    pos.offset(offset.x, offset.y);
                    boolean isSelf = canScrollUpAt(child, pos);
                    pos.offset(-offset.x, -offset.y);

                    return isSelf;
                }
            }
        }

        // A view that cannot scroll up, and has no hit child that decides otherwise, yields true.
        return true;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input.
        // Example: 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * density + 0.5F);
    }

    public static boolean isScrollableView(View view) {
        boolean selfScrollable = view instanceof AbsListView || view instanceof ScrollView
                || view instanceof ScrollingView || view instanceof WebView || view instanceof NestedScrollingChild;
        // Pagers and nested scrolling parents count as scrollable here, though canScrollDownAt
        // still descends into them.
        return selfScrollable || view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    public static boolean pointHitsChild(View group, View view, float pointX, float pointY, PointF pos) {
        // Invisible and gone children never count as hit.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        // Converts the parent-space point into the child's local space by adding the parent's
        // scroll and subtracting the child's left and top. Example: y 300 with parent scrollY 100
        // and child top 250 gives local y 150.
        float[] offsets = {pointX, pointY};
        offsets[0] += (float) group.getScrollX() - (float) view.getLeft();
        offsets[1] += (float) group.getScrollY() - (float) view.getTop();

        boolean hit = offsets[0] >= 0.0F && offsets[1] >= 0.0F
                && offsets[0] < (float) view.getWidth() && offsets[1] < (float) view.getHeight();

        if (hit) {
            // pos receives the delta rather than the local point. In the example above it is -150,
            // which callers add to and later subtract from their shared point.
            pos.set(offsets[0] - pointX, offsets[1] - pointY);
        }

        return hit;
    }

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams vLayoutParams = view.getLayoutParams();

        // Views without layout params are measured as full width and wrapped height.
        if (vLayoutParams == null) {
            vLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is unspecified with size 0, so only a positive fixed width constrains
        // the measurement.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, vLayoutParams.width);
        int height = vLayoutParams.height;
        // Only a positive fixed height is exact. Wrap and match heights are measured unspecified,
        // giving the content's natural height.
        int heightSpec = height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);

        return view.getMeasuredHeight();
    }

    public static float viscousFluid(float input) {
        input *= 8.0F;

        if (input < 1.0F) {
            // Below the knee the result is x minus (1 - e^-x). Example: input 0.05 gives x 0.4,
            // and 0.4 - 0.3297 is about 0.0703.
            input -= 1.0F - (float) Math.exp(-input);
        } else {
            input = CommonUtils.scaleAndOffset(1.0F, (float) Math.exp(1.0F - input), 0.63212055F, 0.36787945F);
        }

        return input;
    }

    @Override
    public final float getInterpolation(float input) {
        if (this.mode == 1) {
            input = 1.0F - input;
            // Ease-out as 1 - (1 - t)^2. Example: t 0.5 gives 0.75.
            return 1.0F - input * input;
        } else {
            input = viscousFluid(input) * scaleFactor;
            // The offset is added only to positive values, so an input of 0 still maps to 0.
            input = input > 0.0F ? input + startOffset : input;

            return input;
        }
    }
}
