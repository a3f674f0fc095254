/*
 * Turns a list of arbitrary data items into banner pages: onCreateHolder makes one bare full-size
 * FrameLayout per page, and onBindView clears it and lets the ViewBinder add that item's views
 * into it.
 */
package app.view.binding;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages built by a ViewBinder: each page is an empty container that the binder fills from
 * the page's data item.
 */
public final class BinderBannerAdapter extends BannerAdapter<Object, BinderBannerAdapter.PageHolder> {

    private final ViewBinder binder;

    public BinderBannerAdapter(List<?> pages, ViewBinder binder) {
        // The unchecked cast lets a list of any element type be shown; items reach the binder as
        // plain Objects.
        super((List<Object>) pages);
        this.binder = binder;
    }

    @Override
    public PageHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindView(PageHolder holder, Object data, int position, int size) {
        ViewGroup container = (ViewGroup) holder.itemView;
        // Holders are reused across pages, so the previous page's views must be removed first or
        // they would pile up in the container.
        container.removeAllViews();
        binder.bind(container.getContext(), data, container);
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {

        public PageHolder(ViewGroup itemView) {
            super(itemView);
        }
    }
}
