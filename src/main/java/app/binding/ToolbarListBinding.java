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

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public ImageButton buttonAdd;

    public ToolbarListBinding(LinearLayout linearLayout, ImageButton actionButton, RecyclerView recyclerView, int variant) {
        this.buttonAdd = actionButton;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
