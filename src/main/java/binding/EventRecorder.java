/*
 * Binds the T8 thermostat parameter screen: a completion image, one clickable row per setting and
 * the TextView showing each setting's value. textSeason and textSeasonSelection share one view.
 * The textBg names re-point at the value texts so that code indexed by config entry writes into
 * the right row. Arguments are positional, and wrongly typed views fail their casts.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_thermostat_t8_param_setting. The caller looks the views up and hands them over.
 */
public final class EventRecorder {
    public final LinearLayout rootView;

    public final ImageView imageComplete;
    public final LinearLayout layoutAntifreezeTemp;
    public final LinearLayout layoutCoolMinTemp;
    public final LinearLayout layoutCorrectionTemp;
    public final LinearLayout layoutFanCloseDelay;
    public final LinearLayout layoutHeatMaxTemp;
    public final LinearLayout layoutSeasonSelection;
    public final LinearLayout layoutTempAlw;
    public final TextView textAntifreezeTemp;
    public final TextView textCoolMinTemp;
    public final TextView textFanCloseDelay;
    public final TextView textHeatMaxTemp;
    public final TextView textSeason;
    public final TextView textSeasonSelection;
    public final TextView textTempAlw;
    public final TextView textTempCorrection;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View textBg0;
    /**
     * Typed View although it receives a TextView, so setText through textBg0 or textBg1 needs a
     * cast; textBg4 to textBg7 are typed TextView.
     */
    public View textBg1;
    public TextView textBg4;
    public TextView textBg5;
    public TextView textBg6;
    public TextView textBg7;

    public EventRecorder(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, View view18, View view19, View view20, View view21) {
        this.rootView = (LinearLayout) rootView;
        // activity_device_thermostat_t8_param_setting (ActivityDeviceThermostatT8ParamSetting)
        imageComplete = (ImageView) view1;
        layoutAntifreezeTemp = (LinearLayout) view2;
        layoutCoolMinTemp = (LinearLayout) view3;
        layoutCorrectionTemp = (LinearLayout) view4;
        layoutFanCloseDelay = (LinearLayout) view5;
        layoutHeatMaxTemp = (LinearLayout) view6;
        // layoutSeasonSelection comes from view9 and layoutTempAlw from view11. Slots 7, 8 and 10
        // feed no field here.
        layoutSeasonSelection = (LinearLayout) view9;
        layoutTempAlw = (LinearLayout) view11;
        textAntifreezeTemp = (TextView) view12;
        textCoolMinTemp = (TextView) view13;
        textFanCloseDelay = (TextView) view14;
        textHeatMaxTemp = (TextView) view15;
        textSeasonSelection = (TextView) view18;
        // textSeason is the same TextView as textSeasonSelection (view18).
        textSeason = (TextView) view18;
        textTempAlw = (TextView) view20;
        textTempCorrection = (TextView) view21;
        // The picker's confirm shows each bg_cfg entry again in the row that shows it here.
        textBg0 = textTempCorrection;
        textBg1 = textTempAlw;
        textBg4 = textAntifreezeTemp;
        textBg5 = textHeatMaxTemp;
        textBg6 = textCoolMinTemp;
        textBg7 = textFanCloseDelay;
    }

    /**
     * Returns the LinearLayout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
