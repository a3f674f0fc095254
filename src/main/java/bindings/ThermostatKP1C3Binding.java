/*
 * Holds one thermostat screen's controls, images, texts and tip view as public final fields, cast
 * in the constructor from nineteen positional views that follow the declared field order. view4 is
 * stored twice, as buttonLock and buttonKeyLock, so both names refer to one button, and from view5
 * on each position number is one less than its field's place in the declaration list.
 */
package bindings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout activity_device_thermostat_kp1c3. The caller looks the views up and hands them over.
 */
public final class ThermostatKP1C3Binding {
    public final ConstraintLayout rootView;

    public final ImageView animationWaterValue;
    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final ImageButton buttonKeyLock;
    /**
     * Same object as buttonKeyLock, so a listener or state set on one applies to the other.
     */
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageView imageAnimation;
    public final ImageView imageAntifreeze;
    public final ImageView imageBackground;
    public final ImageView imageFan;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final RelativeLayout layoutAnimation;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textTargetTemp;
    public final View viewTempTip;

    public ThermostatKP1C3Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19) {
        // The root must be a ConstraintLayout, and every typed position must hold its field's
        // widget type, or the constructor throws ClassCastException.
        this.rootView = (ConstraintLayout) rootView;
        // activity_device_thermostat_kp1c3 (ActivityDeviceThermostatKP1C3)
        animationWaterValue = (ImageView) view1;
        buttonAdd = (ImageButton) view2;
        buttonFan = (ImageButton) view3;
        buttonLock = (ImageButton) view4;
        buttonKeyLock = (ImageButton) view4;
        buttonMode = (ImageButton) view5;
        buttonPower = (ImageButton) view6;
        buttonReduce = (ImageButton) view7;
        imageAnimation = (ImageView) view8;
        imageAntifreeze = (ImageView) view9;
        imageBackground = (ImageView) view10;
        imageFan = (ImageView) view11;
        imageLock = (ImageView) view12;
        imageMode = (ImageView) view13;
        layoutAnimation = (RelativeLayout) view14;
        textCurrentTemp = (TextView) view15;
        textMode = (TextView) view16;
        textNextTime = (TextView) view17;
        textTargetTemp = (TextView) view18;
        // viewTempTip is stored uncast, so any View type is accepted at position 19.
        viewTempTip = view19;
    }

    /**
     * Returns the root passed to the constructor.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
