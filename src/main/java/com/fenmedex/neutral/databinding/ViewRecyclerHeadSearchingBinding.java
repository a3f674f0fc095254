/*
 * Holds the list's searching header: inflate inflates a detached copy of the layout and keeps its
 * single image view.
 */
package com.fenmedex.neutral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import com.fenmedex.neutral.R;

/**
 * View binding for view_recycler_head_searching.
 */
public final class ViewRecyclerHeadSearchingBinding {
    public final View rootView;

    /**
     * Null if the layout has no view with id image.
     */
    public ImageView image;

    private ViewRecyclerHeadSearchingBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates view_recycler_head_searching, the searching header of the scan list.
     */
    public static ViewRecyclerHeadSearchingBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so each call gives a new, unattached header view whose XML
        // layout params are ignored.
        View root = inflater.inflate(R.layout.view_recycler_head_searching, null, false);
        ViewRecyclerHeadSearchingBinding binding = new ViewRecyclerHeadSearchingBinding(root);
        binding.image = root.findViewById(R.id.image);
        return binding;
    }
}
