package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_thermostat_k5c6_argment. The caller looks the views up and hands them over.
 */
public final class DensityPickerBinding {
    public final LinearLayout rootView;

    public final Button buttonCancel;
    public final Button buttonOk;
    public final LinearLayout layoutTempMax;
    public final LinearLayout layoutTimeZone;
    public final TextView textMaxTemp;
    public final TextView textTempMax;
    public final TextView textTimeZone;

    // Named by code that reads this binding, but no view handed to a constructor is known to be
    // the one meant; they stay null until their layouts are matched.
    public View imageCancel;
    public View imageConfirm;
    public View numberPicker;
    public View textTitle;

    public DensityPickerBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, int variant) {
        this.rootView = (LinearLayout) rootView;
        // activity_device_thermostat_k5c6_argment (ActivityDeviceThermostatK5C6Argument)
        buttonCancel = (Button) view1;
        buttonOk = (Button) view2;
        layoutTempMax = (LinearLayout) view3;
        layoutTimeZone = (LinearLayout) view4;
        textTempMax = (TextView) view5;
        textMaxTemp = (TextView) view5;
        textTimeZone = (TextView) view6;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
