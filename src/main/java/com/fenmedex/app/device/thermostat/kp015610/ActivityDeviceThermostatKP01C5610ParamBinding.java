/*
 * Holds the views of the KP01C5610 parameter screen. Its constructor shifts the arguments one name
 * along, so field names don't say which view they hold, and several views are reachable under two
 * fields.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of activity_device_thermostat_kp01c5610_param. The screen sets its ParamClickListener
 * actions on okButton (0, the max temperature picker), tempMaxLayout (1, the time-zone picker),
 * cancelButton (2, return the values) and rootLayout (3, back), so those names stand for the rows
 * and buttons that do these; actionText is the max temperature text (ParamUpdateConsumer 0) and
 * tipsText the time-zone text (1).
 */
public final class ActivityDeviceThermostatKP01C5610ParamBinding {
    public final LinearLayout rootView;
    public final View cancelButton;
    public final View okButton;
    public final View tempMaxLayout;
    public final LinearLayout timeZoneLayout;
    public final View rootLayout;
    public final TextView tempMaxText;
    public final TextView actionText;
    public final TextView timeZoneText;
    public final TextView tipsText;

    public ActivityDeviceThermostatKP01C5610ParamBinding(LinearLayout rootView, Button cancelButton, Button okButton,
            LinearLayout tempMaxLayout, LinearLayout timeZoneLayout, TextView tempMaxText, TextView timeZoneText,
            int variant) {
        this.rootView = rootView;
        // The okButton argument is stored as cancelButton, tempMaxLayout as okButton, and
        // timeZoneLayout as both tempMaxLayout and timeZoneLayout.
        this.cancelButton = okButton;
        this.okButton = tempMaxLayout;
        this.tempMaxLayout = timeZoneLayout;
        this.timeZoneLayout = timeZoneLayout;
        // rootLayout holds the cancelButton argument, which gets the back action.
        this.rootLayout = cancelButton;
        this.tempMaxText = tempMaxText;
        // actionText and tempMaxText are one view, and so are tipsText and timeZoneText.
        this.actionText = tempMaxText;
        this.timeZoneText = timeZoneText;
        this.tipsText = timeZoneText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
