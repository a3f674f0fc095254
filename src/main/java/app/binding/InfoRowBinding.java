package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the row's views but keeps no reference to the root layout passed to the constructor.
 */
public final class InfoRowBinding {
    public final View icon;

    public final TextView titleText;

    public final View subtitleView;

    public final View divider;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public View recyclerView;

    public InfoRowBinding(LinearLayout rootLayout, View icon, TextView titleText,
                          View subtitleView, View divider, int variant) {
        this.recyclerView = subtitleView;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }
}
