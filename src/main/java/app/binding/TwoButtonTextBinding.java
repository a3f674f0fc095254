package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TwoButtonTextBinding {
    public final LinearLayout contentLayout;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView titleView;

    /**
     * btnLeft becomes firstButton and btnRight secondButton. The root is not kept, so this binding
     * exposes no root view.
     */
    public TwoButtonTextBinding(LinearLayout rootView, Button btnLeft, Button btnRight,
                                LinearLayout contentLayout, TextView tvTitle, int variant) {
        this.firstButton = btnLeft;
        this.secondButton = btnRight;
        this.contentLayout = contentLayout;
        this.titleView = tvTitle;
    }
}
