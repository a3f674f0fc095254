package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintGroupBinding {
    public final Button firstButton;
    public final Button secondButton;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout thirdLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;

    /**
     * Fields follow argument order: one, two and three become firstLayout, secondLayout and
     * thirdLayout, and btn_add and btn_refresh become firstButton and secondButton. The root and
     * variant are dropped.
     */
    public ConstraintGroupBinding(LinearLayout rootView, Button btn_add, Button btn_refresh,
                                  ConstraintLayout one, ConstraintLayout two,
                                  ConstraintLayout three, TextView text_one,
                                  TextView text_two, TextView text_three, int variant) {
        this.firstButton = btn_add;
        this.secondButton = btn_refresh;
        this.firstLayout = one;
        this.secondLayout = two;
        this.thirdLayout = three;
        this.firstTextView = text_one;
        this.secondTextView = text_two;
        this.thirdTextView = text_three;
    }

}
