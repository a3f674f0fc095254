package app.binding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the list, title and empty-state text. No root reference is kept.
 */
public final class ListPanelBinding {
    public final ListView list;

    public final TextView emptyText;

    public final TextView titleText;

    /**
     * The arguments take the title before the empty text, the reverse of the field order. Swapping
     * them still compiles, since both are TextView.
     */
    public ListPanelBinding(LinearLayout rootLayout, ListView list,
                            TextView titleText, TextView emptyText, int variant) {
        this.list = list;
        this.titleText = titleText;
        this.emptyText = emptyText;
    }
}
