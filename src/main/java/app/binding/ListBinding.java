/*
 * Holds a list screen's RecyclerView, which the caller looks up and passes to the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {

    public final RecyclerView recyclerView;

    public ListBinding(LinearLayout linearLayout, RecyclerView recyclerView, int variant) {
        this.recyclerView = recyclerView;
    }
}
