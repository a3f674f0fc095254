/*
 * Holds the device upgrade screen's two buttons, logo, three section layouts and six texts as
 * public final fields, each cast from a fixed position that the caller passes after the root.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding for the layout activity_device_upgrade. The caller looks the views up and hands them over.
 */
public final class ActivityDeviceUpgradeBinding {
    public final LinearLayout rootView;

    public final Button buttonUpdateSuccess;
    public final Button buttonUpgrade;
    public final ImageView imageLogo;
    public final LinearLayout layoutCheckUpdate;
    public final LinearLayout layoutUpgrading;
    public final LinearLayout layoutVersion;
    public final TextView textCheck;
    public final TextView textNoNewVersion;
    public final TextView textUpdateLog;
    public final TextView textUpgrade;
    public final TextView textVersion;
    public final TextView textVersionNew;

    public ActivityDeviceUpgradeBinding(View rootView, View view1, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view11, View view12, View view13, View view14, View view15, View view16) {
        // The root must be a LinearLayout. Positions run 1 and 2 for buttons, 3 for the logo, 4, 7
        // and 8 for layouts, and 9 to 11 and 13 to 15 for texts, so field order and position
        // number match only up to view4; a different widget at a position fails with
        // ClassCastException in this constructor.
        this.rootView = (LinearLayout) rootView;
        // activity_device_upgrade (ActivityDeviceUpgrade)
        buttonUpdateSuccess = (Button) view1;
        buttonUpgrade = (Button) view2;
        imageLogo = (ImageView) view3;
        layoutCheckUpdate = (LinearLayout) view4;
        layoutUpgrading = (LinearLayout) view7;
        layoutVersion = (LinearLayout) view8;
        textCheck = (TextView) view9;
        textNoNewVersion = (TextView) view10;
        textUpdateLog = (TextView) view11;
        textUpgrade = (TextView) view13;
        textVersion = (TextView) view14;
        textVersionNew = (TextView) view15;
    }

    /**
     * Returns the root passed in, typed as LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
