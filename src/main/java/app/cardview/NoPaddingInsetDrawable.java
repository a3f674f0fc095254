/*
 * Wraps a drawable in fixed insets while hiding them from layout, so a view using it keeps its own
 * padding and minimum size.
 */
package app.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * An InsetDrawable that reports no padding and no minimum width or height.
 */
public final class NoPaddingInsetDrawable extends InsetDrawable {
    public NoPaddingInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public final boolean getPadding(Rect padding) {
        // The Rect is left untouched, and false reports that there is no padding to apply.
        return false;
    }

    @Override
    public final int getMinimumHeight() {
        // -1 is below any real size, so this never raises a view's minimum height or width.
        return -1;
    }

    @Override
    public final int getMinimumWidth() {
        return -1;
    }
}
