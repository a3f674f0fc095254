/*
 * Holds the views of two timer detail layouts that share one set of fields. The caller finds
 * thirteen views and passes them in a fixed order with a variant, and the constructor casts them
 * into the fields. Both variants fill the same fields from the same positions, so code using the
 * binding can treat the two layouts alike. root and rootView are the same LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class TimerDetailBinding2 {
    public final LinearLayout rootView;
    public final LinearLayout root;

    public Button buttonCancel;
    public Button buttonSave;
    public ConstraintLayout layoutFan;
    public ConstraintLayout layoutMode;
    public ConstraintLayout layoutPower;
    public ConstraintLayout layoutTime;
    public ConstraintLayout layoutWeek;
    public TextView textFan;
    public TextView textMode;
    public TextView textPower;
    public TextView textTime;
    public TextView textWeek;
    public MaterialToolbar toolbar;

    /**
     * Variants 0 and 1 assign the same fields from the same positions; any other variant leaves
     * every field but the root null. The order is two buttons, then five ConstraintLayout rows
     * (fan, mode, power, time, week), then five TextViews in that order, then the toolbar.
     */
    public TimerDetailBinding2(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        switch (variant) {
            case 0: // activity_device_fresh_air_system_k01c0500_timer_detail (ActivityDeviceMelnoNorSystemK01C0500TimerDetail)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                // Rows and their texts follow the same fan, mode, power, time, week order, so
                // layoutFan at view3 pairs with textFan at view8, five places on.
                layoutFan = (ConstraintLayout) view3;
                layoutMode = (ConstraintLayout) view4;
                layoutPower = (ConstraintLayout) view5;
                layoutTime = (ConstraintLayout) view6;
                layoutWeek = (ConstraintLayout) view7;
                textFan = (TextView) view8;
                textMode = (TextView) view9;
                textPower = (TextView) view10;
                textTime = (TextView) view11;
                textWeek = (TextView) view12;
                toolbar = (MaterialToolbar) view13;
                break;
            // The second layout must give its views the same positions as variant 0, since both
            // cases read identical slots.
            case 1: // activity_device_fresh_air_system_kp01c1530_timer_detail (ActivityDeviceMelnoNorSystemKP01C1530TimerDetail)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                layoutFan = (ConstraintLayout) view3;
                layoutMode = (ConstraintLayout) view4;
                layoutPower = (ConstraintLayout) view5;
                layoutTime = (ConstraintLayout) view6;
                layoutWeek = (ConstraintLayout) view7;
                textFan = (TextView) view8;
                textMode = (TextView) view9;
                textPower = (TextView) view10;
                textTime = (TextView) view11;
                textWeek = (TextView) view12;
                toolbar = (MaterialToolbar) view13;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
