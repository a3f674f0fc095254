/*
 * Holds a two-button row, storing the left button as firstButton and the right one as secondButton
 * for callers to wire up.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;

public final class TwoButtonBinding {
    public final Button firstButton;
    public final Button secondButton;

    public TwoButtonBinding(LinearLayout rootView, Button btnLeft, Button btnRight, int variant) {
        this.firstButton = btnLeft;
        this.secondButton = btnRight;
    }
}
