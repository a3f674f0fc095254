/*
 * Handles clicks for two controls of the hotspot screen, chosen by the type given at construction:
 * 0 opens the system Wi-Fi settings, and every other value asks the hotspot activity for location
 * permission.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.view.View;

public final class APConnectHotspotClickListener implements View.OnClickListener {

    public final ActivityAPConnectHotspot hotspot;
    public final int type;

    public APConnectHotspotClickListener(ActivityAPConnectHotspot hotspot, int source) {
        this.type = source;
        this.hotspot = hotspot;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityAPConnectHotspot hs = this.hotspot;
                hs.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));

                break;
            }
            default: {
                hotspot.requestLocationPermission();

                break;
            }
        }
    }
}
