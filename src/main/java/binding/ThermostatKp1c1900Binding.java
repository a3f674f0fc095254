package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ThermostatKp1c1900Binding {
    public final ConstraintLayout rootView;

    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final TextView buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSwing;
    public final ImageView imageAnimation;
    public final ImageView imageBackground;
    public final ImageButton imageFan;
    public final ImageView layoutBackground;
    public final RelativeLayout layoutFanAnimation;
    public final TextView textMode;
    public final View viewHint;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View buttonPanel;
    public View buttonTimer;
    public View imageCover;
    public View imageIcon;
    public View layoutPanel;
    public View textStatus;
    public TextView textTemperature;
    public View textTimer;

    public ThermostatKp1c1900Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19) {
        this.rootView = (ConstraintLayout) rootView;
        // ? (ActivityDeviceThermostatKP1C1900)
        buttonAdd = (ImageButton) view1;
        buttonFan = (ImageButton) view2;
        imageFan = (ImageButton) view2;
        buttonMode = (ImageButton) view3;
        buttonPower = (ImageButton) view4;
        buttonReduce = (ImageButton) view5;
        buttonSwing = (ImageButton) view6;
        imageAnimation = (ImageView) view7;
        layoutBackground = (ImageView) view8;
        imageBackground = (ImageView) view8;
        layoutFanAnimation = (RelativeLayout) view12;
        buttonLock = (TextView) view15;
        textMode = (TextView) view16;
        viewHint = view19;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
