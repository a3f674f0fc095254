/*
 * Holds the views of a parameter settings screen as the root plus 29 positional slots, each cast
 * to its field type in the constructor. The caller finds the views and must pass them in the exact
 * slot order, because the constructor goes by position alone and a wrong class in any slot throws
 * ClassCastException. The first group of fields is final and set exactly once; the value texts are
 * non-final fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ParamSettingBinding {
    /**
     * Cast from the passed root, so a root that is not a LinearLayout throws ClassCastException
     * here.
     */
    public final LinearLayout rootView;

    /**
     * Each of these final fields is set exactly once by the constructor, from slots view1 to
     * view16 and view26.
     */
    public final Button buttonCancel;
    public final Button buttonSave;
    public final LinearLayout layoutAdjustF;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutFanDelayOff;
    public final LinearLayout layoutScreenLight;
    public final LinearLayout layoutScreenRestLight;
    public final LinearLayout layoutSleepTime;
    public final LinearLayout layoutTempAlw;
    public final LinearLayout layoutTempMin;
    public final LinearLayout layoutTempSetF;
    public final LinearLayout layoutTimeZone;
    public final LinearLayout layoutToleranceF;
    public final LinearLayout layoutZlFanDelayOff;
    public final LinearLayout layoutZrFanDelayOff;
    public final SwitchCompat switchTempAlwaysShow;
    public final TextView textTimeZone;

    // The names ParamSettingCallback writes each value's text by (its kinds 0 to 14).
    public TextView textCool;
    public TextView textCycleFan;
    public TextView textDelayOff;
    public TextView textDryDelay;
    public TextView textDynamicHumidification;
    public TextView textFanRegulation;
    public TextView textLowerForcedStart;
    public TextView textOverheat;
    public TextView textStartDelay;
    public TextView textStopDelay;
    public TextView textTipCode;
    public TextView textUpperForcedStart;

    /**
     * Every slot is read. A null slot becomes a null field without error, since casting null never
     * throws; a view of the wrong class throws at its cast.
     */
    public ParamSettingBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29) {
        this.rootView = (LinearLayout) rootView;
        // ? (KP01C1510ParamSettingActivity)
        buttonCancel = (Button) view1;
        buttonSave = (Button) view2;
        layoutAdjustF = (LinearLayout) view3;
        layoutCorrectionTemp = (LinearLayout) view4;
        layoutFanDelayOff = (LinearLayout) view5;
        layoutScreenLight = (LinearLayout) view6;
        layoutScreenRestLight = (LinearLayout) view7;
        layoutSleepTime = (LinearLayout) view8;
        layoutTempAlw = (LinearLayout) view9;
        layoutTempMin = (LinearLayout) view10;
        layoutTempSetF = (LinearLayout) view11;
        layoutTimeZone = (LinearLayout) view12;
        layoutToleranceF = (LinearLayout) view13;
        layoutZlFanDelayOff = (LinearLayout) view14;
        layoutZrFanDelayOff = (LinearLayout) view15;
        switchTempAlwaysShow = (SwitchCompat) view16;
        // Slot order is not field order: textTimeZone takes view26, while the value texts take
        // view17 to view25 and view27 to view29 on either side of it.
        textTimeZone = (TextView) view26;
        textDryDelay = (TextView) view17;
        textStopDelay = (TextView) view18;
        textLowerForcedStart = (TextView) view19;
        textUpperForcedStart = (TextView) view20;
        textFanRegulation = (TextView) view21;
        textDynamicHumidification = (TextView) view22;
        textCycleFan = (TextView) view23;
        textTipCode = (TextView) view24;
        textDelayOff = (TextView) view25;
        textCool = (TextView) view27;
        textOverheat = (TextView) view28;
        textStartDelay = (TextView) view29;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
