/*
 * Maps an item to its view type, and a type to the layout registered for it.
 */
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiTypeDelegate (not served): maps an item
 * to its view type, and a view type to the row layout registered for it.
 */
public abstract class MultiTypeDelegate<T> {

    private SparseIntArray layouts;

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : -255;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, -404);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
        return this;
    }
}
