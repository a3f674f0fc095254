/*
 * Binds a multi-switch screen's views from 33 caller-supplied positions. The constructor fills the
 * typed buttons, the panels and the text, then points a second set of names at some of the same
 * views. One view object can therefore be reached both as a MaterialButton and as a plain View,
 * and code using either name acts on the same widget.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceSmartSwitchKP04C0400Binding {
    public final LinearLayout rootView;

    public final MaterialButton buttonAllOff;
    public final MaterialButton buttonAllOn;
    public final MaterialButton buttonDelay;
    public final MaterialButton buttonSub21;
    public final MaterialButton buttonSub22;
    public final MaterialButton buttonSub23;
    public final MaterialButton buttonSub31;
    public final MaterialButton buttonSub32;
    public final MaterialButton buttonSub33;
    public final MaterialButton buttonSub34;
    public final MaterialButton buttonSub51;
    public final MaterialButton buttonSub52;
    public final MaterialButton buttonSub53;
    public final MaterialButton buttonSub54;
    public final MaterialButton buttonSub55;
    public final MaterialButton buttonSub56;
    public final MaterialButton buttonTimer;
    public final TextView textRecent;
    public final ConstraintLayout viewSub2;
    public final ConstraintLayout viewSub3;
    public final ConstraintLayout viewSub5;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View firstStatusButton;
    public View ivState1;
    public ImageView ivState2;
    public View ivState3;
    public View ivState4;
    public View ivState5;
    public View secondStatusButton;
    public View switch1Button;
    public View switch1ButtonAlt;
    public View switch2Button;
    public View switch2ButtonAlt;
    public View switch3Button;
    public View switch3ButtonAlt;
    public View switch4Button;
    public View switch4ButtonAlt;
    public View switch5Button;
    public View switch6Button;
    public View thirdStatusButton;

    /**
     * view1 to view17 are the MaterialButtons in alphabetical field order, view18 to view22 the
     * state images, view25 the text, and view26, view27 and view30 the three panels; the other
     * positions are not stored.
     */
    public ActivityDeviceSmartSwitchKP04C0400Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33) {
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceSmartSwitchKP04C0400)
        buttonAllOff = (MaterialButton) view1;
        buttonAllOn = (MaterialButton) view2;
        buttonDelay = (MaterialButton) view3;
        buttonSub21 = (MaterialButton) view4;
        buttonSub22 = (MaterialButton) view5;
        buttonSub23 = (MaterialButton) view6;
        buttonSub31 = (MaterialButton) view7;
        buttonSub32 = (MaterialButton) view8;
        buttonSub33 = (MaterialButton) view9;
        buttonSub34 = (MaterialButton) view10;
        buttonSub51 = (MaterialButton) view11;
        buttonSub52 = (MaterialButton) view12;
        buttonSub53 = (MaterialButton) view13;
        buttonSub54 = (MaterialButton) view14;
        buttonSub55 = (MaterialButton) view15;
        buttonSub56 = (MaterialButton) view16;
        buttonTimer = (MaterialButton) view17;
        // The one-to-three switch panel, the four-switch panel (switchN, with its pair images) and
        // the six-switch panel (switchNButtonAlt, switch5Button and switch6Button, with theirs).
        firstStatusButton = view4;
        secondStatusButton = view5;
        thirdStatusButton = view6;
        // For example, switch1Button and buttonSub31 are the same view7, so a click listener set
        // through one replaces one set through the other.
        switch1Button = view7;
        switch2Button = view8;
        switch3Button = view9;
        switch4Button = view10;
        switch1ButtonAlt = view11;
        switch2ButtonAlt = view12;
        switch3ButtonAlt = view13;
        switch4ButtonAlt = view14;
        switch5Button = view15;
        switch6Button = view16;
        // The numbering does not follow position: ivState1 comes from view20 while ivState2 comes
        // from view18. Only ivState2 is cast, so only it must be an ImageView; the others accept
        // any view.
        ivState2 = (ImageView) view18;
        ivState4 = view19;
        ivState1 = view20;
        ivState3 = view21;
        ivState5 = view22;
        textRecent = (TextView) view25;
        // The panels must be ConstraintLayouts, while the root must be a LinearLayout.
        viewSub2 = (ConstraintLayout) view26;
        viewSub3 = (ConstraintLayout) view27;
        viewSub5 = (ConstraintLayout) view30;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
