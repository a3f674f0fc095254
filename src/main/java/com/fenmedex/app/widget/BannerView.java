/*
 * Hosts one of two banner views, chosen at construction by the is_banner_enabled boolean resource:
 * BannerView1 when true, BannerView2 otherwise. The chosen child is the only content and is
 * exposed as content. Selection callbacks are forwarded to it whenever it implements
 * SelectionListener. Banner loading is forwarded only when it is a BannerView2, so while the
 * resource is true loadBanner does nothing.
 */
package com.fenmedex.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.dialog.SelectionListener;

import com.fenmedex.neutral.R;

public class BannerView extends FrameLayout implements SelectionListener {

    public final FrameLayout content;

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (getResources().getBoolean(R.bool.is_banner_enabled)) {
            content = new BannerView1(getContext(), null);
        } else {
            content = new BannerView2(getContext(), null);
        }
        // addViewInLayout attaches the child at index 0 at full width and wrapped height without
        // requesting another layout pass, since the view is still being constructed.
        addViewInLayout(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Loads the selected house's banner into the content that shows banner settings.
     */
    public final void loadBanner(int houseId) {
        if (content instanceof BannerView2) {
            ((BannerView2) content).loadBanner(houseId);
        }
    }

    @Override
    public final void onCleared() {
        if (content instanceof SelectionListener) {
            ((SelectionListener) content).onCleared();
        }
    }

    @Override
    public final void onSelected(int position) {
        if (content instanceof SelectionListener) {
            ((SelectionListener) content).onSelected(position);
        }
    }

    @Override
    public final void onDeselected(int position) {
        if (content instanceof SelectionListener) {
            ((SelectionListener) content).onDeselected(position);
        }
    }
}
