/*
 * Handles dialog button presses on the hotspot screen, with the reaction fixed by the type given
 * at construction. Type 1 opens the system Wi-Fi settings, while 0, 2 and any other value ask for
 * location permission.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;
import android.content.Intent;

public final class APConnectHotspotDialogListener implements DialogInterface.OnClickListener {

    public final ActivityAPConnectHotspot hotspot;
    public final int type;

    public APConnectHotspotDialogListener(ActivityAPConnectHotspot hotspot, int source) {
        this.type = source;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button index `which` is ignored; only the construction type decides the
        // action.
        switch (this.type) {
            case 0: {
                hotspot.requestLocationPermission();

                break;
            }
            case 1: {
                ActivityAPConnectHotspot hs = this.hotspot;
                hs.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

                break;
            }
            case 2: {
                hotspot.requestLocationPermission();

                break;
            }
            default: {
                hotspot.requestLocationPermission();

                break;
            }
        }
    }
}
