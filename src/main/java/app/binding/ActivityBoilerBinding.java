/*
 * Casts twenty-nine views passed by position into the boiler companion screen's fields. Besides
 * the final fields, a second set of mutable names reuses many of the same views, so each screen
 * callback finds its view under the name it uses. Nothing is looked up by id, so the caller's
 * argument order decides every mapping, and the constructor reads every one of view1 to view29.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the layout activity_device_boiler_companion_kp1c17. The caller looks the views up and hands them over.
 */
public final class ActivityBoilerBinding {
    /**
     * Must be a ConstraintLayout, or the cast in the constructor throws.
     */
    public final ConstraintLayout rootView;

    public final ImageButton buttonData;
    public final ImageButton buttonDelayed;
    public final Button buttonGetIt;
    public final ImageButton buttonPower;
    public final ImageButton buttonTime;
    public final LineChart chart;
    public final LinearLayout layoutWorkMode;
    public final ImageView modeIcon;
    public final TextView modeText;
    public final ImageButton powerButton;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final ImageView statusImage;
    public final TextView statusText;
    public final SwitchCompat switchManualHeatStatus;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View activeHintLayout;
    /**
     * Despite the note above, the constructor sets every one of these: each either shares a view
     * already held by a final field or takes one of view9 to view16, view26, view27 or view29.
     */
    public View activeLayout;
    public View contentLayout;
    public TextView detailText;
    public View headerImage;
    public View headerLayout;
    public View inactiveLayout;
    public View modeButton;
    public SwitchCompat modeSwitch;
    public View optionButton;
    public View placeholderLayout;
    public TextView stateText;
    public MaterialCardView statusCard;
    public TextView summaryText;
    public TextView todayText;
    public View toolbarImage;
    public TextView toolbarStateText;
    public TextView toolbarStatusText;

    /**
     * A mapped view of the wrong class throws ClassCastException during construction, and a null
     * argument leaves its fields null. Changing the layout means keeping this positional order in
     * step with the caller.
     */
    public ActivityBoilerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29) {
        this.rootView = (ConstraintLayout) rootView;
        // activity_device_boiler_companion_kp1c17 (ActivityDeviceBoilerCompanionKP1C17)
        buttonData = (ImageButton) view1;
        buttonDelayed = (ImageButton) view2;
        buttonGetIt = (Button) view3;
        buttonPower = (ImageButton) view4;
        // view4 is kept as both buttonPower and powerButton, so listeners using either name act on
        // one button.
        powerButton = (ImageButton) view4;
        buttonTime = (ImageButton) view5;
        modeIcon = (ImageView) view6;
        statusImage = (ImageView) view7;
        layoutWorkMode = (LinearLayout) view17;
        // The chart must be the charting library's LineChart, and the list the project's
        // FullRecyclerView.
        chart = (LineChart) view18;
        recyclerView = (FullRecyclerView) view19;
        scrollView = (NestedScrollView) view20;
        switchManualHeatStatus = (SwitchCompat) view21;
        modeText = (TextView) view23;
        // The header (large) and toolbar (small) views the screen's callbacks fill: the temperature,
        // the key power, the summary, the linkage texts and the blinking header card.
        statusText = (TextView) view28;
        // Each large/small pair is two separate views: statusText is view28 but toolbarStatusText
        // is view22, and stateText is view24 but toolbarStateText is view25. Updating one does not
        // update its partner.
        toolbarStatusText = (TextView) view22;
        stateText = (TextView) view24;
        toolbarStateText = (TextView) view25;
        detailText = (TextView) view27;
        summaryText = (TextView) view26;
        todayText = (TextView) view29;
        // The card must be a MaterialCardView. headerLayout (view10) and contentLayout (view9) are
        // plain Views that hold the header and the body.
        statusCard = (MaterialCardView) view11;
        headerLayout = view10;
        contentLayout = view9;
        headerImage = view15;
        toolbarImage = view16;
        // modeButton is the same view as buttonDelayed (view2), and modeSwitch below is
        // switchManualHeatStatus (view21), so toggling through either name changes one control.
        modeButton = view2;
        optionButton = view8;
        modeSwitch = (SwitchCompat) view21;
        // activeLayout, inactiveLayout and activeHintLayout are view14, view12 and view13. Being
        // plain Views, they accept any class.
        activeLayout = view14;
        inactiveLayout = view12;
        activeHintLayout = view13;
        // The same view as buttonGetIt (view3), so hiding the placeholder hides that button too.
        placeholderLayout = view3;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
