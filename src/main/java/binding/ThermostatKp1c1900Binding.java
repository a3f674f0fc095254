/*
 * Holds the views of one thermostat screen as public final fields, filled once by the constructor
 * from a root and nineteen views the caller has already looked up, in a fixed order. Positions
 * stored in typed fields are cast on the spot, so a different widget type there fails with
 * ClassCastException; the other positions are stored as plain View. Several positions are stored
 * under two names, so both fields refer to one view, and a change made through either shows in the
 * other.
 */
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
    /**
     * Same object as the constructor's root argument, cast once; a root of any other type throws.
     */
    public final ConstraintLayout rootView;

    public final ImageButton buttonAdd;
    public final ImageButton buttonFan;
    public final View buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSwing;
    public final ImageView imageAnimation;
    public final ImageView imageBackground;
    public final ImageView imageFan;
    public final View layoutBackground;
    public final RelativeLayout layoutFanAnimation;
    public final TextView textMode;
    public final View viewHint;

    public final View buttonPanel;
    public final View buttonTimer;
    public final View imageCover;
    public final View imageIcon;
    public final View layoutPanel;
    public final View textStatus;
    public final TextView textTemperature;
    public final View textTimer;

    public ThermostatKp1c1900Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19) {
        this.rootView = (ConstraintLayout) rootView;
        // ActivityDeviceThermostatKP1C1900 hands the views in its layout's id order: add, fan,
        // mode, power, reduce, swing, animation, background, mode icon, power-off mask, swing
        // image, animation layout, swing layout, current temp, lock, mode text, next timer, target
        // temp, temp tip. Its own listeners use the button names as they stand.
        buttonAdd = (ImageButton) view1;
        buttonFan = (ImageButton) view2;
        buttonMode = (ImageButton) view3;
        buttonPower = (ImageButton) view4;
        buttonReduce = (ImageButton) view5;
        buttonSwing = (ImageButton) view6;
        imageAnimation = (ImageView) view7;
        imageBackground = (ImageView) view8;
        // The names ThermostatUiUpdater writes, by what each case shows (its subjects hold the
        // key after their names: targetTemp the room temp, mode temp_set, fanSpeed the mode,
        // swingAngle fan_set, keyLock fan_angle, advanceConfigOn is_key_lock): 16 reduce enabled
        // above 5, 20 swing button and its layout, 21 power selected, 22 power-off mask, 5 room
        // temp, 6 its colour band, 7/8 set value, 9 mode name, 11 mode icon, 13 swing level,
        // 14 lock hint, 15 animation layout, 17 next timer.
        buttonTimer = view5;
        // buttonPanel shares view6 with buttonSwing, as buttonTimer above shares view5 with
        // buttonReduce and buttonLock below shares view4 with buttonPower.
        buttonPanel = view6;
        layoutPanel = view13;
        buttonLock = view4;
        imageCover = view10;
        // textMode and textTemperature are the only TextView casts here, on view14 and view16.
        textMode = (TextView) view14;
        layoutBackground = view19;
        textStatus = view18;
        textTemperature = (TextView) view16;
        imageIcon = view9;
        imageFan = (ImageView) view11;
        viewHint = view15;
        layoutFanAnimation = (RelativeLayout) view12;
        textTimer = view17;
    }

    /**
     * Returns the root passed to the constructor, already typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
