package com.fenmedex.app.device.thermostat.kp015610;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of activity_device_thermostat_kp01c5610_param. The second names are the ones the
 * callbacks use: rootLayout is the time-zone row (ParamClickListener 3), actionText the max
 * temperature text (ParamUpdateConsumer 0) and tipsText the time-zone text (1).
 */
public final class ActivityDeviceThermostatKP01C5610ParamBinding {
    public final LinearLayout rootView;
    public final Button cancelButton;
    public final Button okButton;
    public final LinearLayout tempMaxLayout;
    public final LinearLayout timeZoneLayout;
    public final LinearLayout rootLayout;
    public final TextView tempMaxText;
    public final TextView actionText;
    public final TextView timeZoneText;
    public final TextView tipsText;

    public ActivityDeviceThermostatKP01C5610ParamBinding(LinearLayout rootView, Button cancelButton, Button okButton,
            LinearLayout tempMaxLayout, LinearLayout timeZoneLayout, TextView tempMaxText, TextView timeZoneText,
            int variant) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.tempMaxLayout = tempMaxLayout;
        this.timeZoneLayout = timeZoneLayout;
        this.rootLayout = timeZoneLayout;
        this.tempMaxText = tempMaxText;
        this.actionText = tempMaxText;
        this.timeZoneText = timeZoneText;
        this.tipsText = timeZoneText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
