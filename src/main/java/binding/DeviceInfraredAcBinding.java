/*
 * Binds the K5C12 infrared air conditioner screen, where the six key ImageButtons in slots 1 to 6
 * each carry two or three names from two naming schemes. Since the names share objects, a listener
 * or image set through one scheme is what the other scheme sees. The status and target temperature
 * texts are likewise exposed under two names each. Arguments are positional, and wrongly typed
 * views fail their casts at construction.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_infrared_ac_k5c12. The caller looks the views up and hands them over.
 */
public final class DeviceInfraredAcBinding {
    public final FrameLayout rootView;

    public final ImageButton addButton;
    public final ImageButton buttonFan;
    public final ImageButton buttonFanSpeed;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonSwing;
    public final ImageButton buttonTempDown;
    public final ImageButton buttonTempUp;
    public final ImageButton fanButton;
    public final ImageButton modeButton;
    public final ImageButton powerButton;
    public final ImageButton reduceButton;
    public final TextView showNameText;
    public final TextView statusText;
    public final ImageButton swingButton;
    public final TextView targetTempText;
    public final TextView textDelay;
    public final TextView textStatus;
    public final TextView textSwing;
    public final TextView textTemperature;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View imageIcon;
    public View imageIndicator;

    public DeviceInfraredAcBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19) {
        this.rootView = (FrameLayout) rootView;
        // activity_device_infrared_ac_k5c12 (ActivityDeviceInfraredACK5C12)
        buttonTempUp = (ImageButton) view1;
        buttonFan = (ImageButton) view2;
        // buttonFan and buttonFanSpeed are one ImageButton, and swingButton below is the same view
        // again.
        buttonFanSpeed = (ImageButton) view2;
        buttonMode = (ImageButton) view3;
        buttonPower = (ImageButton) view4;
        buttonTempDown = (ImageButton) view5;
        buttonSwing = (ImageButton) view6;
        // The screen's click wiring names the six keys in ControlClickListener's kind order (R8
        // chain): 0 temperature down, 1 power, 2 temperature up, 3 swing, 4 mode, 5 fan.
        addButton = (ImageButton) view5;
        fanButton = (ImageButton) view4;
        modeButton = (ImageButton) view1;
        powerButton = (ImageButton) view6;
        reduceButton = (ImageButton) view3;
        swingButton = (ImageButton) view2;
        // imageIndicator and imageIcon take view7 and view8 as plain View, without a cast.
        imageIndicator = view7;
        imageIcon = view8;
        textDelay = (TextView) view12;
        statusText = (TextView) view13;
        // statusText and textStatus are one TextView, so text set through either shows once.
        textStatus = (TextView) view13;
        showNameText = (TextView) view15;
        textSwing = (TextView) view16;
        targetTempText = (TextView) view18;
        // targetTempText and textTemperature both refer to view18.
        textTemperature = (TextView) view18;
    }

    /**
     * Returns the root typed as FrameLayout.
     */
    public FrameLayout getRoot() {
        return rootView;
    }
}
