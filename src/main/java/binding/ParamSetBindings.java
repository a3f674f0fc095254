/*
 * Binds the KP01C1530 parameter settings screen: cancel and save buttons, a show-temperature
 * switch, and rows that each pair a ConstraintLayout with a TextView holding its value. Layouts
 * and texts are cast from positional slots that don't follow field order. As a result, a row's
 * layout and its value text are matched by the handlers rather than by slot numbers.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ParamSetBindings {
    public final LinearLayout rootView;

    public final Button cancelButton;
    public final ConstraintLayout fanMidOnLayout;
    public final ConstraintLayout mainDataLayout;
    public final TextView mainDataText;
    public final TextView midRangeText;
    public final ConstraintLayout runModeLayout;
    public final TextView runModeText;
    public final Button saveButton;
    public final ConstraintLayout screenBrightnessLayout;
    public final TextView screenIntensityText;
    public final SwitchCompat showTempSwitch;
    public final TextView sleepTimeText;
    public final ConstraintLayout sleepTimerLayout;
    public final ConstraintLayout standbyBrightnessLayout;
    public final TextView standbyBrightnessText;
    public final ConstraintLayout tempAdjLayout;
    public final TextView tempCorrectionText;
    public final TextView timeZoneText;
    public final ConstraintLayout timezoneLayout;

    public ParamSetBindings(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19) {
        // A root that is not a LinearLayout stops construction at this cast.
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceMelnoNorSystemKP01C1530ParamSet)
        cancelButton = (Button) view1;
        saveButton = (Button) view2;
        // fanMidOnLayout takes view3, whose value text is midRangeText from view19.
        fanMidOnLayout = (ConstraintLayout) view3;
        // setUpViews names three rows one editor apart: ParamRowClickListener 3 (on mainDataLayout) edits
        // the screen brightness, 5 (screenBrightnessLayout) the sleep time, 7 (sleepTimerLayout) the main data.
        mainDataLayout = (ConstraintLayout) view6;
        runModeLayout = (ConstraintLayout) view5;
        screenBrightnessLayout = (ConstraintLayout) view7;
        sleepTimerLayout = (ConstraintLayout) view4;
        // standbyBrightnessLayout, tempAdjLayout and timezoneLayout take view8 to view10 in order.
        standbyBrightnessLayout = (ConstraintLayout) view8;
        tempAdjLayout = (ConstraintLayout) view9;
        timezoneLayout = (ConstraintLayout) view10;
        // view11 must be a SwitchCompat, or the cast fails.
        showTempSwitch = (SwitchCompat) view11;
        // ParamSetCallback's accept names the rows one stream apart (R8 chain): each name is set to
        // the row whose value the stream subscribed with that kind carries (run mode -> 6, temp adj -> 7,
        // mid fan -> 8, screen -> 9, standby -> 10, sleep -> 0, main data -> 1, time zone -> 2).
        sleepTimeText = (TextView) view12;
        // Each value text is its own view from view12 to view19, and none is shared with a layout
        // field, so the row and the value it shows are set separately.
        tempCorrectionText = (TextView) view13;
        standbyBrightnessText = (TextView) view14;
        screenIntensityText = (TextView) view15;
        runModeText = (TextView) view16;
        timeZoneText = (TextView) view17;
        mainDataText = (TextView) view18;
        midRangeText = (TextView) view19;
    }

    /**
     * Returns the LinearLayout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
