/*
 * Drives the step-by-step device setup guide. Type 0 is the next button: before the last step it
 * opens a new guide page one step further, carrying the network method, device type and Wi-Fi
 * credentials. On the last step it opens the screen for the chosen network method instead. Any
 * other type switches between network methods 0 and 1 by opening a fresh guide with the other
 * method. Every action reads its state from the ConfigDeviceGuideActivity fields, so those must be
 * filled before any click.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.device.c1Camera.ActivityScanCodeConfigNet;

import java.util.Locale;

public final class ConfigDeviceGuideClickListener implements View.OnClickListener {

    public final ConfigDeviceGuideActivity activity;
    public final int type;

    public ConfigDeviceGuideClickListener(ConfigDeviceGuideActivity activity, int source) {
        this.type = source;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0: {
                ConfigDeviceGuideActivity activity = this.activity;
                // guideIndex counts from zero: with guideCount 3, indexes 0 and 1 open the next
                // page, and index 2 is the last step.
                if (activity.guideIndex < (activity.guideCount - 1)) {
                    // The next step is sent without changing this instance, so the new page starts
                    // at the next step.
                    int nextGuideIndex = activity.guideIndex + 1;
                    Intent nextGuideIntent = new Intent();
                    nextGuideIntent.setClass(activity, ConfigDeviceGuideActivity.class);
                    nextGuideIntent.putExtra("networkMethod", activity.networkMethod);
                    nextGuideIntent.putExtra("configDeviceType", activity.configDeviceType);
                    nextGuideIntent.putExtra("guide_index", nextGuideIndex);
                    nextGuideIntent.putExtra("ssid", activity.ssid);
                    nextGuideIntent.putExtra("password", activity.password);
                    nextGuideIntent.putExtra("bssid", activity.bssid);

                    activity.startActivity(nextGuideIntent);
                } else {
                    // Methods 4, 0, 1 and 2 each have a final screen; any other value starts
                    // nothing, so the button has no effect on the last step.
                    if (activity.networkMethod == 4) {
                        Intent intent = new Intent(activity, NearbyDeviceActivity.class);
                        activity.startActivity(intent);
                    } else if (activity.networkMethod == 0) {
                        Intent searchDeviceIntent = new Intent();
                        searchDeviceIntent.setClass(activity, ActivityAppSearchingDevice.class);
                        searchDeviceIntent.putExtra("ssid", activity.ssid);
                        searchDeviceIntent.putExtra("password", activity.password);
                        searchDeviceIntent.putExtra("bssid", activity.bssid);

                        activity.startActivity(searchDeviceIntent);
                    } else if (activity.networkMethod == 1) {
                        // The hotspot screen gets the SSID and password but no bssid.
                        Intent intent = new Intent(activity, ActivityAPConnectHotspot.class);
                        intent.putExtra("ssid", activity.ssid);
                        intent.putExtra("password", activity.password);
                        activity.startActivity(intent);
                    } else if (activity.networkMethod == 2) {
                        // SSID and password are inserted as they are, so a comma or '=' inside
                        // either appears unchanged in the code string.
                        Intent intent = new Intent(activity, ActivityScanCodeConfigNet.class);
                        // For example, SSID "home" with password "abc" gives
                        // "SSID=home,PWD=abc,TYPE=1", and an empty password gives TYPE=0. The
                        // %d digits are always written as ASCII digits.
                        intent.putExtra("code", String.format(Locale.ROOT, "SSID=%s,PWD=%s,TYPE=%d",
                                activity.ssid,
                                activity.password, !TextUtils.isEmpty(activity.password) ? 1 : 0));
                        activity.startActivity(intent);
                    }
                }

                break;
            }
            default: {
                ConfigDeviceGuideActivity activity = this.activity;
                Intent nextGuideIntent = new Intent();
                nextGuideIntent.setClass(activity, ConfigDeviceGuideActivity.class);
                // guide_index is not put, so the new guide does not carry over this page's step.
                nextGuideIntent.putExtra("configDeviceType", activity.configDeviceType);
                // Method 1 switches to 0 and every other value switches to 1, so 0, 2 and 4 all
                // lead to 1.
                if (activity.networkMethod == 1)
                    nextGuideIntent.putExtra("networkMethod", 0);
                else
                    nextGuideIntent.putExtra("networkMethod", 1);
                nextGuideIntent.putExtra("ssid", activity.ssid);
                nextGuideIntent.putExtra("password", activity.password);
                nextGuideIntent.putExtra("bssid", activity.bssid);

                activity.startActivity(nextGuideIntent);

                break;
            }
        }
    }
}
