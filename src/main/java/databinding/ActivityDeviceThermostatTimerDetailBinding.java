/*
 * Holds the views of a timer detail editor: save and cancel buttons plus seven rows (fan, mode,
 * power, swing, temperature, time, week), each a constraint layout paired with a text view. The
 * constructor casts every view once into a final field and also keeps the variant number in type,
 * so the object carries which variant built it.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding for the layout activity_device_thermostat_timer_detail. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceThermostatTimerDetailBinding {
    public final LinearLayout rootView;
    /**
     * The same object as rootView, set in the constructor, so either name reaches the root.
     */
    public final LinearLayout root;

    public final Button buttonCancel;
    public final Button buttonSave;
    public final ConstraintLayout layoutFan;
    public final ConstraintLayout layoutMode;
    public final ConstraintLayout layoutPower;
    public final ConstraintLayout layoutSwing;
    public final ConstraintLayout layoutTemp;
    public final ConstraintLayout layoutTime;
    public final ConstraintLayout layoutWeek;

    public final TextView textFan;
    public final TextView textMode;
    public final TextView textPower;
    public final TextView textSwing;
    public final TextView textTemp;
    public final TextView textTime;
    public final TextView textWeek;

    // The variant the screen handed over (its switch picks the root by it; both cases take root).
    public final int type;

    /**
     * The sixteen views go in a fixed order: the two buttons, then the seven row layouts, then the
     * seven text views, each group ordered fan, mode, power, swing, temp, time, week. A view of
     * the wrong class makes its cast throw ClassCastException.
     */
    public ActivityDeviceThermostatTimerDetailBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16, View view17, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_device_thermostat_timer_detail (ActivityDeviceThermostatTimerDetail)
        buttonCancel = (Button) view1;
        buttonSave = (Button) view2;
        layoutFan = (ConstraintLayout) view3;
        layoutMode = (ConstraintLayout) view4;
        layoutPower = (ConstraintLayout) view5;
        layoutSwing = (ConstraintLayout) view6;
        layoutTemp = (ConstraintLayout) view7;
        layoutTime = (ConstraintLayout) view8;
        layoutWeek = (ConstraintLayout) view9;
        textFan = (TextView) view10;
        textMode = (TextView) view11;
        textPower = (TextView) view12;
        textSwing = (TextView) view13;
        textTemp = (TextView) view14;
        textTime = (TextView) view15;
        textWeek = (TextView) view16;
        // Copied as given, with no range check, so any int is accepted.
        type = variant;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
