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

    public InfoRowBinding(LinearLayout rootLayout, View icon, TextView titleText,
                          View subtitleView, View divider, int variant) {
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleView = subtitleView;
        this.divider = divider;
    }
}
