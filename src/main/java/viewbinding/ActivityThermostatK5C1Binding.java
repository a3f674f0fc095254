/*
 * Holds typed references to the K5C1 thermostat screen's views, plus untyped aliases for three of
 * them.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_thermostat_k5c1. The caller looks the views up and hands them over.
 */
public final class ActivityThermostatK5C1Binding {
    /**
     * Typed as View, so any kind of layout root can be stored here.
     */
    public final View rootView;

    public final ImageButton add;
    public final ImageButton buttonControlLock;
    public final ImageButton buttonMode;
    public final TextView currentSmartConfigText;
    public final TextView currentTempText;
    public final ImageView heatImage;
    public final ImageView lockImage;
    public final LinearLayout modeLayout;
    public final ImageView modeStatusImage;
    public final ImageButton power;
    public final ImageButton reduce;
    public final LinearLayout targetTempLayout;

    // The names the screen reads its lock, mode and smart buttons by.
    public View lock;
    public View mode;
    public View smart;

    /**
     * The arguments are positional. view1 to view5 must be image buttons, view7 to view9 images,
     * view10 and view11 linear layouts, and view12 and view13 text views; a wrong order fails the
     * casts with ClassCastException.
     */
    public ActivityThermostatK5C1Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17) {
        this.rootView = rootView;
        // activity_device_thermostat_k5c1 (ActivityDeviceThermostatK5C1)
        add = (ImageButton) view1;
        buttonControlLock = (ImageButton) view2;
        buttonMode = (ImageButton) view3;
        power = (ImageButton) view4;
        reduce = (ImageButton) view5;
        // view6 gets no typed field and is reached only through smart.
        heatImage = (ImageView) view7;
        lockImage = (ImageView) view8;
        modeStatusImage = (ImageView) view9;
        modeLayout = (LinearLayout) view10;
        targetTempLayout = (LinearLayout) view11;
        currentSmartConfigText = (TextView) view12;
        currentTempText = (TextView) view13;
        // lock and mode point at the same objects as buttonControlLock and buttonMode, so either
        // name reaches the same view.
        lock = view2;
        mode = view3;
        // The three aliases are not final, so the screen can point them at other views after
        // construction.
        smart = view6;
    }

    public View getRoot() {
        return rootView;
    }
}
