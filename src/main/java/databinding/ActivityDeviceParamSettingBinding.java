/*
 * Binds one settings screen: the caller passes its root and 35 views in fixed positions. The first
 * eighteen are buttons and setting rows held in final fields, and the switch comes next. Views 20
 * to 35 are the value texts and the timezone label; the value texts go into numbered fields that a
 * handler fills by kind number instead of by name.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View binding for the layout ?. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceParamSettingBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonSave;
    public final LinearLayout layoutAdjustF;
    public final LinearLayout layoutChildModeTemp;
    public final LinearLayout layoutComfortableModeTemp;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutLeaveModeTemp;
    public final LinearLayout layoutRelay;
    public final LinearLayout layoutScreenLight;
    public final LinearLayout layoutScreenRestLight;
    public final LinearLayout layoutSleepModeTemp;
    public final LinearLayout layoutSleepTime;
    public final LinearLayout layoutStrongModeTemp;
    public final LinearLayout layoutTempAlw;
    public final LinearLayout layoutTempMin;
    public final LinearLayout layoutTempSetF;
    public final LinearLayout layoutTimeZone;
    public final LinearLayout layoutToleranceF;
    public final SwitchCompat switchTempAlwaysShow;
    public final TextView textTimezone;

    /**
     * Unlike the rows above, these value slots are not final, so they can be reassigned after
     * construction.
     */
    public View valueText0;
    public TextView valueText1;
    public TextView valueText10;
    public View valueText11;
    public View valueText12;
    public TextView valueText13;
    public TextView valueText14;
    public TextView valueText2;
    public TextView valueText3;
    public TextView valueText4;
    public TextView valueText5;
    public TextView valueText6;
    public TextView valueText7;
    public View valueText8;
    public View valueText9;

    /**
     * Each position must hold the type its field casts to; a shifted or mistyped view throws
     * ClassCastException here.
     */
    public ActivityDeviceParamSettingBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21, View view22, View view23, View view24, View view25, View view26, View view27, View view28, View view29, View view30, View view31, View view32, View view33, View view34, View view35) {
        this.rootView = (LinearLayout) rootView;
        // ? (ActivityDeviceParamSetting)
        buttonCancel = (Button) view1;
        buttonSave = (Button) view2;
        layoutAdjustF = (LinearLayout) view3;
        layoutChildModeTemp = (LinearLayout) view4;
        layoutComfortableModeTemp = (LinearLayout) view5;
        layoutCorrectionTemp = (LinearLayout) view6;
        layoutLeaveModeTemp = (LinearLayout) view7;
        layoutRelay = (LinearLayout) view8;
        layoutScreenLight = (LinearLayout) view9;
        layoutScreenRestLight = (LinearLayout) view10;
        layoutSleepModeTemp = (LinearLayout) view11;
        layoutSleepTime = (LinearLayout) view12;
        layoutStrongModeTemp = (LinearLayout) view13;
        layoutTempAlw = (LinearLayout) view14;
        layoutTempMin = (LinearLayout) view15;
        layoutTempSetF = (LinearLayout) view16;
        layoutTimeZone = (LinearLayout) view17;
        layoutToleranceF = (LinearLayout) view18;
        switchTempAlwaysShow = (SwitchCompat) view19;
        // view34 is the timezone label; it sits among the value views rather than next to
        // layoutTimeZone.
        textTimezone = (TextView) view34;
        // The value texts, numbered as ParamSettingHandler's kinds fill them.
        valueText0 = view32;
        valueText1 = (TextView) view27;
        valueText2 = (TextView) view22;
        valueText3 = (TextView) view29;
        valueText4 = (TextView) view21;
        valueText5 = (TextView) view20;
        valueText6 = (TextView) view23;
        valueText7 = (TextView) view24;
        // valueText0, 8, 9, 11 and 12 are kept as uncast View, so a reader must cast them before
        // setting text.
        valueText8 = view31;
        valueText9 = view30;
        valueText10 = (TextView) view28;
        valueText11 = view35;
        valueText12 = view33;
        valueText13 = (TextView) view25;
        valueText14 = (TextView) view26;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
