/*
 * Holds the views of a remote control screen with power, mode, fan, swing and temperature buttons,
 * status images, an animation layout, and text views for delay, electricity, lock, mode and
 * temperatures. The constructor casts views the caller found, often storing one view under two or
 * three field names so that each name reaches the same button or text. Fields the constructor does
 * not assign stay null.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityViews {
    public final LinearLayout rootView;

    public final ImageButton buttonAdd;
    public final ImageButton buttonDownSwing;
    public final ImageButton buttonFan;
    public final ImageButton buttonFanSpeed;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonSwing;
    public final ImageButton buttonTempUp;
    public final ImageView imageAnimation;
    public final ImageView imageFanStatus;
    public final ImageView imagePowerDiy;
    public final ImageView imageSwingSpecial;
    public final RelativeLayout layoutAnimation;
    public final ImageView modeIcon;
    public final ImageButton powerButton;
    public final ImageButton swingButton;
    public final TextView textDelay;
    public final TextView textElectricity;
    public final TextView textLock;
    public final TextView textMode;
    public final TextView textTargetTemp;
    public final TextView textViewActualTemperature;
    public final TextView textViewMode;
    public final View viewPowerTip;
    public final View viewTempTip;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View backgroundBottom;
    public View backgroundTop;
    public View buttonDelay;
    public View buttonSetting;
    public View buttonShortcut;
    public View buttonTempDown;
    public ImageView imageSignal;
    public View layoutBackground;
    public View textFanSpeed;
    public View textTemperature;

    /**
     * Takes twenty-five positional views. Each is cast to its field's class, so a view of the
     * wrong class in a slot throws ClassCastException.
     */
    public ActivityViews(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25) {
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceInfraredACKP5C1)
        buttonAdd = (ImageButton) view2;
        buttonTempUp = (ImageButton) view2;
        // view3 is stored three times, as buttonDownSwing, buttonSwing and swingButton.
        buttonDownSwing = (ImageButton) view3;
        buttonSwing = (ImageButton) view3;
        swingButton = (ImageButton) view3;
        buttonFan = (ImageButton) view4;
        buttonFanSpeed = (ImageButton) view4;
        buttonMode = (ImageButton) view5;
        // buttonPower and powerButton are one view, as buttonFan and buttonFanSpeed are above.
        buttonPower = (ImageButton) view6;
        powerButton = (ImageButton) view6;
        buttonReduce = (ImageButton) view7;
        imageAnimation = (ImageView) view8;
        imageFanStatus = (ImageView) view9;
        imagePowerDiy = (ImageView) view10;
        imageSwingSpecial = (ImageView) view11;
        layoutAnimation = (RelativeLayout) view12;
        // Stored uncast as a plain View, so any view class fits this slot.
        layoutBackground = view13;
        modeIcon = (ImageView) view15;
        textDelay = (TextView) view16;
        textElectricity = (TextView) view17;
        textLock = (TextView) view18;
        textTargetTemp = (TextView) view20;
        textViewActualTemperature = (TextView) view21;
        // textViewMode and textMode are one view, so text set through either name shows in both.
        textViewMode = (TextView) view22;
        textMode = (TextView) view22;
        // The two tip views are kept as plain View without a cast.
        viewPowerTip = view24;
        viewTempTip = view25;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
