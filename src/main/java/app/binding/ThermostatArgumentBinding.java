/*
 * Holds the views of three different layouts in one class, so screens with unrelated widgets can
 * share a binding type. The caller passes the root and fifteen views in its layout's order, plus a
 * variant number that picks the layout. The constructor casts each view to the type its field
 * expects for that variant, so a view of the wrong type fails with a ClassCastException while the
 * binding is built. Fields that the chosen variant does not assign stay null, and readers must
 * only touch the fields of their own layout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.fenmedex.app.util.MyGridView;
import com.fenmedex.app.util.MyScrollView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class ThermostatArgumentBinding {
    /**
     * Set whatever the variant is, and cast to ViewGroup, so a root that is not a ViewGroup throws
     * before any other field is filled.
     */
    public final ViewGroup rootView;

    /**
     * Public and mutable, each filled by at most one switch case, so for any given variant most of
     * these are null.
     */
    public ImageButton addButton;
    public ImageButton buttonBright;
    public Button buttonCancel;
    public ImageButton buttonClose;
    public ImageButton buttonHalfOpen;
    public ImageButton buttonOpen;
    public Button buttonSave;
    public ImageButton buttonSleep;
    public ImageButton buttonStop;
    public ImageButton fanButton;
    public MyGridView gridView;
    public ImageView imageRing;
    public ImageButton keyLockButton;
    public LinearLayout layoutCorrectionTemp;
    public LinearLayout layoutNextTime;
    public LinearLayout layoutProtectTemp;
    public LinearLayout layoutProtectTime;
    public LinearLayout layoutTolerance;
    public LinearLayout layoutTriggerProtectTime;
    public LinearLayout layoutUpperLimit;
    public ImageButton lockButton;
    public ImageButton powerButton;
    public ImageButton reduceButton;
    public ImageView scrollArrow;
    public MyScrollView scrollView;
    public SwitchCompat switchShowFloorTemp;
    public SwitchCompat switchTfShow;
    public TextView textAirQuality;
    public TextView textAirSupply;
    public TextView textExhaustAir;
    public TextView textHeaterProtTriggerTime;
    public TextView textNextTime;
    public TextView textPlaceZero;
    public TextView textPm25;
    public TextView textTempCorrection;
    public TextView textUpperLimitTemp;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View adjustPanel;
    public View layoutRoot;
    public View percentHint;
    public TextView percentText;
    public View sliderContainer;
    public View textHeaterProtTime;
    public View textOverTempProt;
    public TextView textPercent;
    public TextView textPercentDetail;
    public View textTempTolerance;

    /**
     * The view parameters are positional only: what view1 to view15 mean depends entirely on
     * variant, and a caller must pass them in the order its case reads them.
     */
    public ThermostatArgumentBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, int variant) {
        this.rootView = (ViewGroup) rootView;
        switch (variant) {
            case 0: // activity_device_smart_motor_kp99c0200 (ActivityDeviceSmartMotorKP99C0200)
                buttonBright = (ImageButton) view1;
                buttonClose = (ImageButton) view2;
                buttonHalfOpen = (ImageButton) view3;
                buttonOpen = (ImageButton) view4;
                buttonSleep = (ImageButton) view5;
                buttonStop = (ImageButton) view6;
                // One view, view8, is stored under both layoutRoot and sliderContainer, so code
                // that reads either name reaches the same view.
                layoutRoot = sliderContainer = view8;
                layoutNextTime = (LinearLayout) view10;
                percentHint = view11;
                adjustPanel = view12;
                textNextTime = (TextView) view13;
                // percentText and textPercent hold the same TextView, view14, so writing text
                // through one shows up under the other.
                percentText = textPercent = (TextView) view14;
                textPercentDetail = (TextView) view15;
                break;
            case 1: // activity_device_fresh_air_system_k9c5 (ActivityDeviceMelnoNorSystemK9C5)
                gridView = (MyGridView) view1;
                addButton = (ImageButton) view2;
                fanButton = (ImageButton) view3;
                lockButton = (ImageButton) view4;
                keyLockButton = (ImageButton) view4;
                // view4 is stored under both lockButton and keyLockButton, so listeners set
                // through either name land on one button.
                powerButton = (ImageButton) view5;
                reduceButton = (ImageButton) view6;
                imageRing = (ImageView) view8;
                scrollView = (MyScrollView) view10;
                // scrollArrow is read from view7, between the scroll view at view10 and the text
                // views that start at view11, so callers must put the arrow seventh.
                scrollArrow = (ImageView) view7;
                textAirQuality = (TextView) view11;
                textAirSupply = (TextView) view12;
                textExhaustAir = (TextView) view13;
                textPlaceZero = (TextView) view14;
                textPm25 = (TextView) view15;
                break;
            case 2: // activity_device_thermostat_kp1c6_argument (ActivityDeviceThermostatKP1C6Argument)
                // velvitia.ArgumentClickListener saves on kind 6, which the screen hands
                // buttonCancel, and goes back on 7 (buttonSave).
                buttonCancel = (Button) view2;
                buttonSave = (Button) view1;
                layoutCorrectionTemp = (LinearLayout) view3;
                layoutProtectTemp = (LinearLayout) view4;
                layoutProtectTime = (LinearLayout) view5;
                layoutTolerance = (LinearLayout) view6;
                layoutTriggerProtectTime = (LinearLayout) view7;
                layoutUpperLimit = (LinearLayout) view8;
                switchShowFloorTemp = (SwitchCompat) view9;
                // Both switch names hold view9, so checking one changes the state read through the
                // other.
                switchTfShow = (SwitchCompat) view9;
                // velvitia.ArgumentTextUpdater writes each row under the name of the row before it
                // (the screen hands it bg_cfg[0] correction as mode 1 ... [4] trigger time as 5,
                // [5] protect minutes as 0): each name holds the text of the row it is handed.
                textTempCorrection = (TextView) view12;
                textUpperLimitTemp = (TextView) view10;
                // These three are stored as plain View without a cast, so unlike view10 to view12
                // a view13 to view15 of any type is accepted here and only fails where a reader
                // casts it.
                textTempTolerance = view15;
                textOverTempProt = view13;
                textHeaterProtTriggerTime = (TextView) view11;
                textHeaterProtTime = view14;
                break;
            // An unknown variant leaves every field except rootView null, without throwing.
            default:
                break;
        }
    }

    /**
     * Returns the same object as the rootView field, already typed as ViewGroup.
     */
    public ViewGroup getRoot() {
        return rootView;
    }
}
