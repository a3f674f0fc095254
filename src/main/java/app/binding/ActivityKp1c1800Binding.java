/*
 * Holds the views of one control screen as typed fields, filled once by the constructor from views
 * the caller has already looked up; nothing here inflates or searches. The constructor casts each
 * argument to its field's type. A view of another class throws ClassCastException at construction,
 * while a null argument passes every cast and leaves that field null. Several names share one
 * widget: buttonAdd with buttonTempUp, buttonLock with buttonChildLock, buttonReduce with
 * buttonTempDown, and layoutBackground with cardView and viewPulse. Readers using either name act
 * on the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityKp1c1800Binding {
    /**
     * Final and set once; the root must be a CoordinatorLayout or the cast in the constructor
     * fails.
     */
    public final CoordinatorLayout rootView;

    public final CardView bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonChildLock;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTempDown;
    public final ImageButton buttonTempUp;
    public final ImageButton buttonTimer;
    public final ImageView imageMode;
    public final MaterialCardView layoutBackground;
    public final LinearLayout layoutPull;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textMode;
    public final TextView textStatus;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public MaterialCardView cardView;
    /**
     * Unlike the final fields above, these stay writable after construction, so later code may set
     * or replace them.
     */
    public ImageView imageModeCollapsed;
    public View layoutHeader;
    public View layoutHeaderCollapsed;
    public View layoutHeaderExpanded;
    public TextView textModeCollapsed;
    public TextView textSummary;
    public TextView textValue;
    public TextView textValueCollapsed;
    public View viewIndicator;
    public View viewIndicatorSecondary;
    public View viewPulse;

    /**
     * Takes the root and twenty-five views in a fixed positional order; swapping two arguments
     * still compiles but files widgets under the wrong names or fails a cast.
     */
    public ActivityKp1c1800Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25) {
        this.rootView = (CoordinatorLayout) rootView;
        // ? (KP1C1800Activity)
        bottomSheet = (CardView) view1;
        // view2 goes to two fields; since both hold one ImageButton, a click listener set through
        // buttonTempUp replaces one set through buttonAdd.
        buttonAdd = (ImageButton) view2;
        buttonTempUp = (ImageButton) view2;
        buttonLock = (ImageButton) view3;
        buttonChildLock = (ImageButton) view3;
        buttonMode = (ImageButton) view4;
        buttonPower = (ImageButton) view5;
        buttonReduce = (ImageButton) view6;
        buttonTempDown = (ImageButton) view6;
        buttonTimer = (ImageButton) view7;
        viewIndicator = view8;
        viewIndicatorSecondary = view9;
        imageMode = (ImageView) view10;
        imageModeCollapsed = (ImageView) view11;
        layoutHeader = view12;
        // The chained assignment casts view13 once for both layoutBackground and cardView;
        // viewPulse then takes the same object uncast, so all three point at one card.
        layoutBackground = cardView = (MaterialCardView) view13;
        viewPulse = view13;
        layoutHeaderExpanded = view15;
        layoutHeaderCollapsed = view16;
        textSummary = (TextView) view19;
        textModeCollapsed = (TextView) view21;
        textValue = (TextView) view23;
        textValueCollapsed = (TextView) view24;
        layoutPull = (LinearLayout) view14;
        recyclerView = (FullRecyclerView) view17;
        scrollView = (NestedScrollView) view18;
        textMode = (TextView) view20;
        textStatus = (TextView) view22;
    }

    /**
     * Returns the root stored by the constructor; it is null only when a null root was passed in.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
