/*
 * Holds the timer-detail views of two thermostat screens in one class and picks the fields to fill
 * by the variant passed last to the constructor. Both variants take the same fourteen positions in
 * the same order and differ only in the names of the cancel and save buttons. The fields are not
 * final because a variant leaves every field it does not name as null, and a variant other than 1
 * or 2 fills none of them.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class TimerDetailBinding {
    public final LinearLayout rootView;

    /**
     * Variant 1 fills buttonCancel and buttonSave, and variant 2 fills cancelButton and saveButton
     * from the same positions 1 and 2, so code for one screen must read its own pair; the other
     * pair stays null.
     */
    public Button buttonCancel;
    public Button buttonSave;
    public Button cancelButton;
    /**
     * Rows at positions 3 to 8 and their texts at 9 to 14 run in one order (fan, mode, power,
     * temp, time, week), so row n pairs with text n + 6, for example layoutFan at 3 with textFan
     * at 9.
     */
    public ConstraintLayout layoutFan;
    public ConstraintLayout layoutMode;
    public ConstraintLayout layoutPower;
    public ConstraintLayout layoutTemp;
    public ConstraintLayout layoutTime;
    public ConstraintLayout layoutWeek;
    public Button saveButton;
    public android.widget.TextView textFan;
    public android.widget.TextView textMode;
    public android.widget.TextView textPower;
    public android.widget.TextView textTemp;
    public android.widget.TextView textTime;
    public android.widget.TextView textWeek;

    public TimerDetailBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, int variant) {
        this.rootView = (LinearLayout) rootView;
        switch (variant) {
            case 1: // activity_device_thermostat_k5c6_timer_detail (ActivityDeviceThermostatK5C6TimerDetail)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                layoutFan = (ConstraintLayout) view3;
                layoutMode = (ConstraintLayout) view4;
                layoutPower = (ConstraintLayout) view5;
                layoutTemp = (ConstraintLayout) view6;
                layoutTime = (ConstraintLayout) view7;
                layoutWeek = (ConstraintLayout) view8;
                textFan = (android.widget.TextView) view9;
                textMode = (android.widget.TextView) view10;
                textPower = (android.widget.TextView) view11;
                textTemp = (android.widget.TextView) view12;
                textTime = (android.widget.TextView) view13;
                textWeek = (android.widget.TextView) view14;
                break;
            case 2: // activity_device_thermostat_kp01c1501_timer_detail (ActivityDeviceThermostatKP01C1501TimerDetail)
                cancelButton = (Button) view1;
                saveButton = (Button) view2;
                layoutFan = (ConstraintLayout) view3;
                layoutMode = (ConstraintLayout) view4;
                layoutPower = (ConstraintLayout) view5;
                layoutTemp = (ConstraintLayout) view6;
                layoutTime = (ConstraintLayout) view7;
                layoutWeek = (ConstraintLayout) view8;
                textFan = (android.widget.TextView) view9;
                textMode = (android.widget.TextView) view10;
                textPower = (android.widget.TextView) view11;
                textTemp = (android.widget.TextView) view12;
                textTime = (android.widget.TextView) view13;
                textWeek = (android.widget.TextView) view14;
                break;
            // An unknown variant throws nothing here; the first use of a view field then fails
            // with NullPointerException.
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
