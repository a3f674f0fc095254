/*
 * Holds the views of two lite layouts. The caller passes eleven looked-up views by position with
 * variant 0 or 1, and the constructor's switch stores each view under the names that layout's
 * readers use. Some views get two names: view5 is both powerButton and buttonPower in variant 0,
 * and view2 and view10 each carry two names in variant 1. Fields the chosen variant does not
 * assign stay null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class KP1C1812LiteBinding {
    /**
     * Cast in the constructor, so a root that is not a ConstraintLayout fails before any field is
     * set.
     */
    public final ConstraintLayout rootView;

    public MaterialButton buttonPower;
    public ImageButton closeButton;
    public MaterialButton comfortableButton;
    public MaterialButton delayButton;
    public MaterialButton delaySwitch;
    public TextView deviceNameView;
    public MaterialButton halfButton;
    public MaterialButton lightButton;
    public MaterialButton moreButton;
    public MaterialButton offButton;
    public MaterialButton openButton;
    public MaterialButton outButton;
    public MaterialButton powerButton;
    public MaterialButton sleepButton;
    public MaterialButton springButton;
    public MaterialButton stopButton;
    public MaterialButton strongButton;
    public MaterialButton summerButton;
    public TextView textDeviceName;
    public MaterialButton timerButton;
    public MaterialButton timerSwitch;
    public MaterialButton winterButton;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonQjMode1;
    public View buttonQjMode2;
    public View buttonQjMode3;
    public View buttonQjMode4;
    public View buttonSeasonMode0;
    public View buttonSeasonMode1;
    public View buttonSeasonMode2;
    public View rootLayout;

    /**
     * Both variants read all eleven slots, and a null slot is stored as null because casting null
     * does not throw. Any other variant leaves everything but rootView null.
     */
    public KP1C1812LiteBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, int variant) {
        this.rootView = (ConstraintLayout) rootView;
        switch (variant) {
            case 0: // activity_kp1c1812_lite (KP1C1812LiteActivity)
                closeButton = (ImageButton) view1;
                comfortableButton = (MaterialButton) view2;
                moreButton = (MaterialButton) view3;
                outButton = (MaterialButton) view4;
                powerButton = (MaterialButton) view5;
                buttonPower = (MaterialButton) view5;
                sleepButton = (MaterialButton) view6;
                springButton = (MaterialButton) view7;
                strongButton = (MaterialButton) view8;
                summerButton = (MaterialButton) view9;
                winterButton = (MaterialButton) view10;
                deviceNameView = (TextView) view11;
                // LiteViewBinder's names, by the value each button's click sends: qj_mode 1-4
                // (sleep, comfortable, strong, out), season_mode 0-2 (summer, winter, spring)
                buttonQjMode1 = view6;
                buttonQjMode2 = view2;
                buttonQjMode3 = view8;
                buttonQjMode4 = view4;
                buttonSeasonMode0 = view9;
                buttonSeasonMode1 = view10;
                buttonSeasonMode2 = view7;
                break;
            case 1: // activity_kp99c0200_lite (KP99C0200LiteActivity)
                closeButton = (ImageButton) view1;
                delayButton = (MaterialButton) view2;
                // delayButton and delaySwitch name the same view2, just as timerButton and
                // timerSwitch share view10 below.
                delaySwitch = (MaterialButton) view2;
                halfButton = (MaterialButton) view3;
                lightButton = (MaterialButton) view4;
                moreButton = (MaterialButton) view5;
                offButton = (MaterialButton) view6;
                openButton = (MaterialButton) view7;
                sleepButton = (MaterialButton) view8;
                stopButton = (MaterialButton) view9;
                timerButton = (MaterialButton) view10;
                timerSwitch = (MaterialButton) view10;
                textDeviceName = (TextView) view11;
                rootLayout = rootView; // a tap outside the panel closes it
                break;
            default:
                break;
        }
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
