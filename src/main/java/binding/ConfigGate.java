/*
 * Binds the KD5P602 control screen and gives many of its views a second role name. Four
 * ImageButtons double as the eco, antifreeze, countdown and timer roles, and slots 9 to 15 and 17
 * to 19 are kept only as plain View roles. Each header text has a separate copy in the title bar,
 * so shown state must be written to both views. Arguments are positional, and a wrongly typed view
 * fails its cast during construction.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ConfigGate {
    public final ConstraintLayout rootView;
    /**
     * A second name for rootView; both hold the same ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final LinearLayout bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonDehum;
    public final ImageButton buttonLock;
    public final MaterialButton buttonMessage;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutStatus;
    public final LinearLayout layoutStatusTitle;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textModeTitle;
    public final TextView textStatusTitle;

    // Named by code that reads this binding (KD5P602Dispatcher).
    public View buttonAntifreeze;
    public View buttonCountdown;
    public View buttonEco;
    public View buttonSettings;
    public View buttonTimer;
    public View imageAlarm;
    public View imageBackground;
    public View imageHeating;
    public View imageLocked;
    public View imageSignal;
    public View layoutAlarm;
    public View layoutHeader;
    public View layoutInfo;
    public View layoutTitleBar;
    public TextView textAlarm;
    public TextView textHint;
    public TextView textMode;
    public TextView textStatus;
    public TextView textTemperature;
    public TextView textTemperatureTitle;
    public TextView textTimer;

    /**
     * Slots are read out of order; for example, layoutStatus comes from view16 but layoutPull from
     * view21. Keep each argument in its slot rather than in field order.
     */
    public ConfigGate(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33, View view34, View view35) {
        this.rootView = (ConstraintLayout) rootView;
        this.root = this.rootView;
        // ? (KD5P602Activity)
        bottomSheet = (LinearLayout) view1;
        buttonAdd = (ImageButton) view2;
        buttonDehum = (ImageButton) view3;
        buttonLock = (ImageButton) view4;
        buttonMessage = (MaterialButton) view5;
        buttonMode = (ImageButton) view6;
        buttonPower = (ImageButton) view7;
        buttonReduce = (ImageButton) view8;
        // layoutStatus (view16), layoutStatusTitle (view20) and layoutPull (view21) are the only
        // typed layouts after the buttons.
        layoutStatus = (LinearLayout) view16;
        layoutStatusTitle = (LinearLayout) view20;
        layoutPull = (LinearLayout) view21;
        recyclerView = (FullRecyclerView) view24;
        scrollView = (NestedScrollView) view25;
        // The rest by what KD5P602Dispatcher shows in them: the header texts and their copies in
        // the title bar (the "0" views), the status icons, the floor temperature, the error message
        // button, the next-timer and dehumidify-countdown texts.
        textMode = (TextView) view32;
        // Each header text has a twin: mode view32/view33, status view29/view30 and temperature
        // view34/view35. These are distinct TextViews, so writing one leaves the other unchanged.
        textModeTitle = (TextView) view33;
        textStatus = (TextView) view29;
        textStatusTitle = (TextView) view30;
        textTemperature = (TextView) view34;
        textTemperatureTitle = (TextView) view35;
        // textAlarm, textHint and textTimer come from view27, view28 and view26, and are cast only
        // here.
        textAlarm = (TextView) view27;
        textHint = (TextView) view28;
        textTimer = (TextView) view26;
        // buttonEco is the same ImageButton as buttonDehum, buttonAntifreeze as buttonLock,
        // buttonCountdown as buttonMessage and buttonTimer as buttonReduce. Only the last click
        // listener set on each view takes effect.
        buttonEco = view3;
        buttonAntifreeze = view4;
        buttonCountdown = view5;
        buttonTimer = view8;
        // Slots 9 to 15 have no typed field, so they are kept as View and never cast; any view
        // class is accepted there.
        buttonSettings = view15;
        imageHeating = view9;
        imageLocked = view10;
        imageAlarm = view11;
        imageSignal = view12;
        imageBackground = view13;
        layoutTitleBar = view14;
        // layoutAlarm, layoutHeader and layoutInfo take view17 to view19 as plain View, so only
        // generic View calls apply without a cast.
        layoutAlarm = view17;
        layoutHeader = view18;
        layoutInfo = view19;
    }

    /**
     * Returns the root typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
