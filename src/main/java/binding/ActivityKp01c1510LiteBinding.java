/*
 * Binds the lite control screen, where several views carry two names. buttonAdd/buttonTempUp,
 * buttonCool/buttonModeCool, buttonHeat/buttonModeHeat, buttonLock/buttonKeyLock and
 * buttonReduce/buttonTempDown each share one MaterialButton. The fan-level, mode-fan and
 * delay-close roles are plain View references to buttons that are already cast. rootLayout is the
 * root itself, so handlers can reach the whole screen without a cast.
 */
package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.youth.banner.Banner;

/**
 * View binding for the layout activity_kp01c1510_lite. The caller looks the views up and hands them over.
 */
public final class ActivityKp01c1510LiteBinding {
    public final ConstraintLayout rootView;

    public final Banner banner;
    public final MaterialButton buttonAdd;
    public final ImageButton buttonClose;
    public final MaterialButton buttonCool;
    public final MaterialButton buttonDelay;
    public final MaterialButton buttonFan;
    public final MaterialButton buttonFanAuto;
    public final MaterialButton buttonFanOne;
    public final MaterialButton buttonFanThree;
    public final MaterialButton buttonFanTwo;
    public final MaterialButton buttonHeat;
    public final MaterialButton buttonKeyLock;
    public final MaterialButton buttonLock;
    public final MaterialButton buttonModeCool;
    public final MaterialButton buttonModeHeat;
    public final MaterialButton buttonMore;
    public final MaterialButton buttonPower;
    public final MaterialButton buttonReduce;
    public final MaterialButton buttonTempDown;
    public final MaterialButton buttonTempUp;
    public final MaterialButton buttonTimer;
    public final TextView textDeviceName;

    // Named by code that reads this binding (LiteStateConsumer, the screen's root click).
    public View buttonDelayClose;
    public View buttonFanHigh;
    public View buttonFanLow;
    public View buttonFanMid;
    public View buttonModeFan;
    public View rootLayout;

    /**
     * Arguments are positional: view2, view4, view11, view12 and view15 each fill two typed
     * fields, and view5, view6 and view8 to view10 also fill the plain View roles.
     */
    public ActivityKp01c1510LiteBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17) {
        this.rootView = (ConstraintLayout) rootView;
        // activity_kp01c1510_lite (KP01C1510LiteActivity)
        banner = (Banner) view1;
        buttonAdd = (MaterialButton) view2;
        // buttonTempUp is the same MaterialButton as buttonAdd. A View keeps a single click
        // listener, so setting one through either name replaces the other.
        buttonTempUp = (MaterialButton) view2;
        buttonClose = (ImageButton) view3;
        buttonCool = (MaterialButton) view4;
        buttonModeCool = (MaterialButton) view4;
        buttonDelay = (MaterialButton) view5;
        buttonFan = (MaterialButton) view6;
        buttonFanAuto = (MaterialButton) view7;
        buttonFanOne = (MaterialButton) view8;
        buttonFanThree = (MaterialButton) view9;
        buttonFanTwo = (MaterialButton) view10;
        buttonHeat = (MaterialButton) view11;
        buttonModeHeat = (MaterialButton) view11;
        buttonLock = (MaterialButton) view12;
        buttonKeyLock = (MaterialButton) view12;
        buttonMore = (MaterialButton) view13;
        buttonPower = (MaterialButton) view14;
        buttonReduce = (MaterialButton) view15;
        buttonTempDown = (MaterialButton) view15;
        buttonTimer = (MaterialButton) view16;
        textDeviceName = (TextView) view17;
        // These plain View names reuse views already cast above, so they add no cast that could
        // fail.
        buttonDelayClose = view5;
        buttonModeFan = view6;
        buttonFanLow = view8;
        // Worked mapping: buttonFanOne is buttonFanLow (view8), buttonFanTwo is buttonFanMid
        // (view10) and buttonFanThree is buttonFanHigh (view9). The middle speed therefore sits in
        // slot 10, not slot 9.
        buttonFanHigh = view9;
        buttonFanMid = view10;
        // rootLayout and rootView are one object, held here uncast as View.
        rootLayout = rootView;
    }

    /**
     * Returns the root typed as ConstraintLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
