/*
 * Binds the high-order mode set action screen: cancel and save buttons, plus four rows (fan, mode,
 * power, temperature), each row a clickable LinearLayout paired with the TextView showing its
 * value.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_kp01c1501_high_order_mode_set_action. The caller looks the views up and hands them over.
 */
public final class ModeSetActionBinding {
    public final LinearLayout rootView;
    /**
     * A second name for rootView; both hold the same LinearLayout.
     */
    public final LinearLayout root;

    public final Button cancelButton;
    public final LinearLayout layoutFan;
    public final LinearLayout layoutMode;
    public final LinearLayout layoutPower;
    public final LinearLayout layoutTemp;
    public final Button saveButton;
    public final TextView textFan;
    public final TextView textMode;
    public final TextView textPower;
    public final TextView textTemp;

    /**
     * Arguments are positional: buttons in slots 1 and 2, row layouts in 3 to 6 and texts in 7 to
     * 10.
     */
    public ModeSetActionBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, int variant) {
        this.rootView = (LinearLayout) rootView;
        this.root = this.rootView;
        // activity_device_kp01c1501_high_order_mode_set_action (ActivityDeviceKP01C1501HighOrderModeSetAction)
        cancelButton = (Button) view1;
        saveButton = (Button) view2;
        layoutFan = (LinearLayout) view3;
        layoutMode = (LinearLayout) view4;
        layoutPower = (LinearLayout) view5;
        layoutTemp = (LinearLayout) view6;
        // Texts follow the rows four slots later: layoutFan (view3) pairs with textFan (view7),
        // and so on through layoutTemp (view6) with textTemp (view10).
        textFan = (TextView) view7;
        textMode = (TextView) view8;
        textPower = (TextView) view9;
        textTemp = (TextView) view10;
    }

    /**
     * Returns the LinearLayout root.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
