/*
 * Holds the views of one device control screen, cast from constructor arguments in a fixed order,
 * and adds a second set of role names (primary, status, info, switch, header) that point at the
 * same view objects. Code that updates the screen by role and code that uses the layout names
 * therefore change one and the same widget, with nothing to keep in step. The arguments are
 * positional: each viewN must hold the view its slot expects. A view of the wrong class fails its
 * cast with ClassCastException during construction.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceInfraredAcKp5c9ControlTypeBinding {
    /**
     * Root of the hierarchy, cast from the first argument; getRoot returns this same object.
     */
    public final CoordinatorLayout rootView;

    public final RelativeLayout bottomSheet;
    public final ImageButton buttonSocketDelayed;
    public final ImageButton buttonSocketPower;
    public final ImageButton buttonSocketTime;
    public final LinearLayout layoutCh2o;
    public final LinearLayout layoutCh2o1;
    public final LinearLayout layoutCh2o1Small;
    public final LinearLayout layoutCh2oSmall;
    public final LinearLayout layoutCo2;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutSocket;
    public final LinearLayout layoutTvoc;
    public final LinearLayout layoutTvoc1;
    public final LinearLayout layoutTvocSmall;
    public final FullRecyclerView recyclerChart;
    public final FullRecyclerView recyclerType;
    public final NestedScrollView scrollView;
    public final TextView textCh2o;
    public final TextView textCh2o1;
    public final TextView textCo2;
    public final TextView textElectricity;
    public final TextView textHum;
    public final TextView textStatus;
    public final TextView textTemp;
    public final TextView textTvoc;
    public final TextView textTvoc1;

    // Named by the code that reads this binding (ControlUpdateConsumer, ControlListener,
    // KP5C9ColorRunnable); the constructor points them at the views of the layout they stand for.
    public View buttonOption;
    public View buttonSwitch;
    /**
     * Typed as MaterialCardView, so the view in slot 11 must be one; viewPulse refers to this same
     * card.
     */
    public MaterialCardView colorCard;
    public View layoutCollapsedHeader;
    public View layoutExpandedHeader;
    public View layoutHeader;
    public View layoutSwitchControls;
    public TextView textDetail;
    public TextView textInfo;
    public TextView textInfoCollapsed;
    public TextView textPrimary;
    public TextView textPrimaryCard;
    public TextView textPrimaryCollapsed;
    public TextView textSecondary;
    public TextView textStatusCard;
    public TextView textStatusCollapsed;
    public TextView textTertiary;
    public View viewInfoColor;
    public View viewInfoColorCollapsed;
    public View viewPrimaryColor;
    public View viewPrimaryColorCard;
    public View viewPrimaryColorCollapsed;
    public View viewPulse;
    public View viewStatusColor;
    public View viewStatusColorCollapsed;

    /**
     * Every slot from view1 to view39 is read, and several slots feed two fields at once.
     * Inserting or removing an argument shifts every later view into the wrong field.
     */
    public ActivityDeviceInfraredAcKp5c9ControlTypeBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33, View view34, View view35, View view36, View view37, View view38, View view39) {
        // A root that is not a CoordinatorLayout stops construction here, before any child is
        // bound.
        this.rootView = (CoordinatorLayout) rootView;
        // ? (ActivityDeviceInfraredACKP5C9ControlType)
        bottomSheet = (RelativeLayout) view1;
        buttonSocketDelayed = (ImageButton) view2;
        buttonSocketPower = (ImageButton) view3;
        buttonSocketTime = (ImageButton) view4;
        layoutCh2o = (LinearLayout) view5;
        layoutCh2o1 = (LinearLayout) view6;
        layoutCh2o1Small = (LinearLayout) view7;
        layoutCh2oSmall = (LinearLayout) view8;
        layoutCo2 = (LinearLayout) view9;
        layoutPull = (LinearLayout) view12;
        layoutSocket = (LinearLayout) view13;
        layoutTvoc = (LinearLayout) view16;
        layoutTvoc1 = (LinearLayout) view17;
        layoutTvocSmall = (LinearLayout) view18;
        recyclerChart = (FullRecyclerView) view19;
        recyclerType = (FullRecyclerView) view20;
        scrollView = (NestedScrollView) view21;
        textCh2o = (TextView) view22;
        textCh2o1 = (TextView) view23;
        textCo2 = (TextView) view25;
        textElectricity = (TextView) view27;
        textHum = (TextView) view28;
        textTemp = (TextView) view29;
        textTvoc = (TextView) view30;
        textTvoc1 = (TextView) view31;
        // The status streams: ch2o (primary), co2 (secondary), hum (tertiary), tvoc (status),
        // temp (info), key_P (detail); "collapsed" ones sit in the small header, "card" ones are
        // the type 1 rows.
        textPrimary = textCh2o;
        // The collapsed texts from view24, view32 and view26 have no id-named field, so the
        // binding exposes them only through these role names.
        textPrimaryCollapsed = (TextView) view24;
        textPrimaryCard = textCh2o1;
        // The colour swatches stay plain View, so slots 33 to 39 take any view class and cannot
        // fail a cast.
        viewPrimaryColor = view33;
        viewPrimaryColorCard = view34;
        viewPrimaryColorCollapsed = view35;
        // These are aliases, not copies. textSecondary is the very TextView in textCo2, just as
        // textPrimary is textCh2o and textPrimaryCard is textCh2o1, so setText through either name
        // shows on one widget.
        textSecondary = textCo2;
        textTertiary = textHum;
        textStatus = textTvoc;
        textStatusCard = textTvoc1;
        textStatusCollapsed = (TextView) view32;
        viewStatusColor = view38;
        viewStatusColorCollapsed = view39;
        textInfo = textTemp;
        textInfoCollapsed = (TextView) view26;
        viewInfoColor = view36;
        viewInfoColorCollapsed = view37;
        textDetail = textElectricity;
        // relay_on: the socket's power button, and the delayed shutdown it allows; timer_conf: the
        // timer button; the head card pulses in the relay's colour.
        buttonSwitch = buttonSocketPower;
        // layoutSwitchControls is the delayed button itself, not a container. Changing its
        // visibility affects only that one button.
        layoutSwitchControls = buttonSocketDelayed;
        buttonOption = buttonSocketTime;
        colorCard = (MaterialCardView) view11;
        // viewPulse and colorCard are one object, so an animation run through viewPulse plays on
        // the card whose colour colorCard sets.
        viewPulse = colorCard;
        // The head shrinks on scrolling, from the full status rows to the small ones.
        layoutHeader = view10;
        layoutExpandedHeader = view14;
        layoutCollapsedHeader = view15;
    }

    /**
     * Returns the root typed as CoordinatorLayout, the object stored at construction.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
