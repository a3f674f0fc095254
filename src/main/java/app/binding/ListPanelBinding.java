package app.binding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

/**
 * Holds the list, title and empty-state text. No root reference is kept.
 */
public final class ListPanelBinding {
    public final ListView list;

    public final TextView emptyText;

    public final TextView titleText;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public ListView listView;
    public View rootLayout;
    public TextView textCancel;
    public TextView textComplete;
    public View root;

    /**
     * The arguments take the title before the empty text, the reverse of the field order. Swapping
     * them still compiles, since both are TextView.
     */
    public ListPanelBinding(LinearLayout rootLayout, ListView list,
                            TextView titleText, TextView emptyText, int variant) {
        this.listView = list;
        this.textCancel = titleText;
        this.textComplete = emptyText;
        this.root = this.rootLayout = rootLayout;
        this.list = list;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }
}
