/*
 * Answers the buttons of the dialogs raised by WifiPermissionCallback. Even indices finish the
 * hosting activity, and odd indices request the location permission again, which reruns the whole
 * Wi-Fi check. Each dialog uses one adjacent pair: Cancel gets the even index and the positive
 * button the odd one.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class WifiDialogClickListener implements DialogInterface.OnClickListener {
    public final int actionIndex;
    public final DeviceConfigFragment fragment;

    public WifiDialogClickListener(DeviceConfigFragment fragment, int actionIndex) {
        this.actionIndex = actionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DeviceConfigFragment target;

        // Pairs 0/1, 2/3, 4/5 and 6/7 belong to the permission, Wi-Fi, location service and
        // home-network dialogs. Index 7, and any index not listed, falls to the default and
        // requests the permission again.
        switch (this.actionIndex) {
            case 0:
                target = this.fragment;
                target.requireActivity().finish();
                return;
            case 1:
                target = this.fragment;
                target.requestLocationPermission();
                return;
            case 2:
                target = this.fragment;
                target.requireActivity().finish();
                return;
            case 3:
                target = this.fragment;
                target.requestLocationPermission();
                return;
            case 4:
                target = this.fragment;
                target.requireActivity().finish();
                return;
            case 5:
                target = this.fragment;
                target.requestLocationPermission();
                return;
            case 6:
                target = this.fragment;
                target.requireActivity().finish();
                return;
            default:
                target = this.fragment;
                target.requestLocationPermission();
        }

    }
}
