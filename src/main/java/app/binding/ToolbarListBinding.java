package app.binding;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the action button and the list. Neither the LinearLayout root nor variant is kept.
 */
public final class ToolbarListBinding {

    public final ImageButton actionButton;
    public final RecyclerView recyclerView;

    public ToolbarListBinding(LinearLayout linearLayout, ImageButton actionButton, RecyclerView recyclerView, int variant) {
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
