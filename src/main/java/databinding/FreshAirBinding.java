/*
 * Holds the views of an air system control screen: power, mode, fan, lock and timer buttons,
 * status images, reading rows for CH2O, temperature and TVOC, a bottom sheet, a scrolling list and
 * collapsing header views. The constructor takes thirty-three views the caller found and casts
 * each into its field, storing several under two names. The three header views it sets are plain
 * Views, so any view class fits them. The other non-final fields are never set in this class and
 * stay null.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import com.fenmedex.app.widget.FullRecyclerView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding for the layout activity_device_fresh_air_system_system_kp01c1530. The caller looks the views up and hands them over.
 */
public final class FreshAirBinding {
    /**
     * The constructor casts the root to ConstraintLayout and throws ClassCastException if the
     * caller passes another class.
     */
    public final ConstraintLayout rootView;

    public final RelativeLayout bottomSheet;
    public final ImageButton buttonFanAdd;
    public final ImageButton buttonFanReduce;
    public final ImageButton buttonLock;
    public final ImageButton buttonMode;
    public final ImageButton buttonPower;
    public final ImageButton buttonTimer;
    public final ImageButton childLockButton;
    public final ImageView imageDelayTime;
    public final ImageView imageFanStatus;
    public final ImageView imageLock;
    public final ImageView imageMode;
    public final ImageView imagePowerOffMask;
    public final ImageView imageRing;
    public final ImageView imageStrainerWarn;
    public final LinearLayout layoutCh2o;
    public final LinearLayout layoutControl;
    public final LinearLayout layoutPull;
    public final LinearLayout layoutTemp;
    public final LinearLayout layoutTvoc;
    public final ImageButton powerButton;
    public final FullRecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final TextView textCh2o;
    public final TextView textMainKey;
    public final TextView textMainValue;
    public final TextView textNextTime;
    public final TextView textTemp;
    public final TextView textTvoc;
    public final ImageButton timerButton;
    public final View viewCh2oTip;
    public final View viewTempTip;
    public final View viewTvocTip;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched (but for the three header
    // views the scroll listener reads, joined below).
    public View collapsedHeader;
    /**
     * Apart from the three header views, none of these is assigned in this class, so code that
     * reads them must check for null first.
     */
    public MaterialCardView colorCard;
    public TextView delayText;
    public View expandedHeader;
    public TextView fanSpeedText;
    public ImageView iconPrimary;
    public ImageView iconSecondary;
    public View keyLock;
    public View melnoNorButton;
    public TextView modeLabelA;
    public TextView modeLabelB;
    public TextView modeValueA;
    public TextView modeValueB;
    public View pulseView;
    public View speedHigh;
    public View speedLow;
    public View speedMid;
    public View strainerButton;
    public TextView tipsText;
    public TextView titleText;
    public TextView titleTextAlt;
    public View topContainer;

    /**
     * Views are positional. view1 to view16 fill bottomSheet through layoutControl, view17 and
     * view18 are the header pair, view19 to view29 run from layoutPull to textTvoc, view30 is the
     * collapsed header, and view31 to view33 are the tips. Out-of-order views make a cast throw
     * ClassCastException or, in the uncast slots, bind the wrong view without any error.
     */
    public FreshAirBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33) {
        this.rootView = (ConstraintLayout) rootView;
        // activity_device_fresh_air_system_system_kp01c1530 (ActivityDeviceMelnoNorSystemKP01C1530)
        bottomSheet = (RelativeLayout) view1;
        buttonFanAdd = (ImageButton) view2;
        buttonFanReduce = (ImageButton) view3;
        buttonLock = (ImageButton) view4;
        // buttonLock and childLockButton are one view; buttonPower and powerButton, and
        // buttonTimer and timerButton, below are paired the same way.
        childLockButton = (ImageButton) view4;
        buttonMode = (ImageButton) view5;
        buttonPower = (ImageButton) view6;
        powerButton = (ImageButton) view6;
        buttonTimer = (ImageButton) view7;
        timerButton = (ImageButton) view7;
        imageDelayTime = (ImageView) view8;
        imageFanStatus = (ImageView) view9;
        imageLock = (ImageView) view10;
        imageMode = (ImageView) view11;
        imagePowerOffMask = (ImageView) view12;
        imageRing = (ImageView) view13;
        imageStrainerWarn = (ImageView) view14;
        layoutCh2o = (LinearLayout) view15;
        layoutControl = (LinearLayout) view16;
        // The header the scroll collapses (ActivityDataHandler's scroll listener): the head whose
        // height shrinks, the data status that fades out and the toolbar that fades in.
        expandedHeader = view17;
        // Stored uncast like the other two header views, so these three accept any view class.
        topContainer = view18;
        layoutPull = (LinearLayout) view19;
        layoutTemp = (LinearLayout) view20;
        layoutTvoc = (LinearLayout) view21;
        recyclerView = (FullRecyclerView) view22;
        scrollView = (NestedScrollView) view23;
        textCh2o = (TextView) view24;
        textMainKey = (TextView) view25;
        textMainValue = (TextView) view26;
        textNextTime = (TextView) view27;
        textTemp = (TextView) view28;
        textTvoc = (TextView) view29;
        collapsedHeader = view30;
        // The three tip views are kept uncast as plain View.
        viewCh2oTip = view31;
        viewTempTip = view32;
        viewTvocTip = view33;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
