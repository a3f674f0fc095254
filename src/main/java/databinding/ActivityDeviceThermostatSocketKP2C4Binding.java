/*
 * Binds a thermostat socket screen's views from 34 caller-supplied positions, most of them into
 * final fields. The root is cast to CoordinatorLayout and view1 to a CardView kept as bottomSheet.
 * Four text and tip fields each have a twin ending in 0, and each pair is filled from neighbouring
 * positions.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceThermostatSocketKP2C4Binding {
    public final CoordinatorLayout rootView;

    public final CardView bottomSheet;
    public final ImageButton buttonAdd;
    public final ImageButton buttonHighOrderMode;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonReduce;
    public final ImageButton buttonTimer;
    public final ImageView imageAnimation;
    public final RelativeLayout layoutAnimation;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutDataStatus;
    public final LinearLayout layoutHeadBackground;
    public final LinearLayout layoutPull;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textCurrentTemp;
    public final TextView textMode;
    public final TextView textNextTime;
    public final TextView textPower;
    public final TextView textPower0;
    public final TextView textTargetTemp;
    public final TextView textTargetTemp0;
    public final TextView textTemp0;
    public final View viewPowerTip;
    public final View viewPowerTip0;
    public final View viewTempTip;
    public final View viewTempTip0;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View gridLayout;
    public View layoutMain;
    public View titleView;

    /**
     * Positions mostly follow the alphabetical order of the field names, with layoutMain at view10
     * just before layoutControl; view13, 15, 17, 18, 22 and 30 are not stored.
     */
    public ActivityDeviceThermostatSocketKP2C4Binding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33, View view34) {
        // The root must be a CoordinatorLayout, or this cast throws.
        this.rootView = (CoordinatorLayout) rootView;
        // ? (ActivityDeviceThermostatSocketKP2C4)
        bottomSheet = (CardView) view1;
        buttonAdd = (ImageButton) view2;
        buttonHighOrderMode = (ImageButton) view3;
        buttonMode = (ImageButton) view4;
        buttonPower = (ImageButton) view5;
        buttonReduce = (ImageButton) view6;
        buttonTimer = (ImageButton) view7;
        imageAnimation = (ImageView) view8;
        layoutAnimation = (RelativeLayout) view9;
        // The screen hands its root again here; its background shows power on or off.
        layoutMain = view10;
        layoutControl = (LinearLayout) view11;
        layoutDataStatus = (LinearLayout) view12;
        layoutHeadBackground = (LinearLayout) view14;
        layoutPull = (LinearLayout) view16;
        // The recycler must be a FullRecyclerView and the scroll area a NestedScrollView, or these
        // casts throw.
        recyclerView = (FullRecyclerView) view19;
        scrollView = (NestedScrollView) view20;
        textCurrentTemp = (TextView) view21;
        textMode = (TextView) view23;
        textNextTime = (TextView) view24;
        textPower = (TextView) view25;
        // Each 0 field comes one position after its partner: textPower is view25 and textPower0 is
        // view26, and the target temperature texts likewise use 27 and 28.
        textPower0 = (TextView) view26;
        textTargetTemp = (TextView) view27;
        textTargetTemp0 = (TextView) view28;
        textTemp0 = (TextView) view29;
        // The four tip fields are plain View and accept any view type; the power tips take view31
        // and view32, and the temperature tips view33 and view34.
        viewPowerTip = view31;
        viewPowerTip0 = view32;
        viewTempTip = view33;
        viewTempTip0 = view34;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
