package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

public final class TwoButtonTextBinding {
    public final LinearLayout contentLayout;

    public final Button firstButton;

    public final Button secondButton;

    public final TextView titleView;

    // Other names callers use for views of this binding; a constructor sets the ones whose view
    // it is handed, and the rest stay null until their layouts are matched.
    public Button buttonCancel;
    public Button buttonSave;
    public View layoutContent;
    public TextView tempText;
    public TextView textCondition;

    /**
     * btnLeft becomes firstButton and btnRight secondButton. The root is not kept, so this binding
     * exposes no root view.
     */
    public TwoButtonTextBinding(LinearLayout rootView, Button btnLeft, Button btnRight,
                                LinearLayout contentLayout, TextView tvTitle, int variant) {
        this.tempText = tvTitle;
        this.textCondition = tvTitle;
        this.buttonCancel = btnLeft;
        this.buttonSave = btnRight;
        this.firstButton = btnLeft;
        this.secondButton = btnRight;
        this.contentLayout = contentLayout;
        this.layoutContent = contentLayout;
        this.titleView = tvTitle;
    }
}
