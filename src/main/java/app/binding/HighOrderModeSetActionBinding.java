/*
 * Binds two mode set-action layouts through one type: the constructor casts the root and twelve
 * views into the fields the variant picks. Several views fill more than one field, a typed row and
 * a plain View click target, so a listener on buttonFan acts on the same row as fanGroup. Fields
 * outside the chosen variant stay null, and readers must keep to the ones their variant sets, or
 * they dereference null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding shared by several layouts. The caller looks the views up and hands them over with a variant
 * number naming its layout; the variant decides which fields they fill, and the other fields stay null.
 */
public final class HighOrderModeSetActionBinding {
    public final LinearLayout rootView;

    public Button buttonCancel;
    public Button buttonSave;
    public LinearLayout fanGroup;
    public LinearLayout fanSpeedLayout;
    public TextView fanSpeedText;
    public TextView fanText;
    public LinearLayout layoutFan;
    public LinearLayout layoutMode;
    public LinearLayout layoutPower;
    public LinearLayout layoutSwing;
    public LinearLayout layoutTemp;
    public LinearLayout modeGroup;
    public LinearLayout modeLayout;
    public TextView powerText;
    public LinearLayout swingLayout;
    public TextView swingText;
    public LinearLayout tempGroup;
    public TextView tempMaxText;
    public LinearLayout temperatureLayout;
    public TextView temperatureText;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public LinearLayout breezeGroup;
    public TextView breezeText;
    public View buttonFan;
    public View buttonMode;
    public View buttonPower;
    public View buttonSwing;
    public View buttonTempSet;
    public TextView modeText;
    public TextView statusText;

    public HighOrderModeSetActionBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, int variant) {
        this.rootView = (LinearLayout) rootView;
        // Variants other than 0 and 1 leave all fields but rootView null.
        switch (variant) {
            case 0: // activity_device_high_order_mode_set_action (ActivityDeviceHighOrderModeSetAction)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                fanGroup = (LinearLayout) view3;
                modeGroup = (LinearLayout) view4;
                tempGroup = (LinearLayout) view7;
                powerText = (TextView) view10;
                // The swing row is the breeze setting here; text_mode holds the mode.
                breezeGroup = (LinearLayout) view6;
                modeText = (TextView) view9;
                // HighOrderModeCallback's texts as onCreate's streams feed them: 7 the set
                // temperature, the default the fan speed, 0 the swing.
                fanText = (TextView) view12;
                breezeText = (TextView) view8;
                tempMaxText = (TextView) view11;
                // HighOrderModeClickListener's rows: 0 power, 1 mode, 2 temperature, 3 fan, 4 swing.
                buttonPower = view5;
                buttonMode = view4;
                buttonTempSet = view7;
                buttonFan = view3;
                buttonSwing = view6;
                break;
            case 1: // activity_device_infrared_high_order_mode_set_action (ActivityDeviceInfraredHighOrderModeSetAction)
                buttonCancel = (Button) view1;
                buttonSave = (Button) view2;
                // The infrared layout takes its rows from view3 to view7 in the order fan, mode,
                // power, swing, temperature, as the first set of field names reads.
                layoutFan = (LinearLayout) view3;
                layoutMode = (LinearLayout) view4;
                layoutPower = (LinearLayout) view5;
                layoutSwing = (LinearLayout) view6;
                layoutTemp = (LinearLayout) view7;
                // ModeSetActionCallback's rows, as the streams in onCreate feed them: 7 (power on
                // with settings) the mode row, 0 and 9 the swing row (its options win), 8 and 10 the
                // fan row (its options win), 1 the temperature row.
                fanSpeedLayout = (LinearLayout) view4;
                modeLayout = (LinearLayout) view6;
                swingLayout = (LinearLayout) view3;
                temperatureLayout = (LinearLayout) view7;
                // ModeSetActionCallback's texts: 5 the power state, 2 the mode, 3 the set
                // temperature, 4 the fan speed, 6 the swing (as the streams in onCreate feed them).
                fanSpeedText = (TextView) view10;
                statusText = (TextView) view9;
                modeText = (TextView) view12;
                temperatureText = (TextView) view8;
                swingText = (TextView) view11;
                break;
            default:
                break;
        }
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
