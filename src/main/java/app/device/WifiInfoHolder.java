/*
 * Snapshots the Wi-Fi connection once at construction and derives the network name and the access
 * point address from that snapshot. A later network change needs a new holder.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.device.thermostat.TemperatureTextFormatter;

import java.util.Optional;

/**
 * The phone's current Wi-Fi connection, read once when the holder is made.
 */
public final class WifiInfoHolder {

    /** Android's placeholder SSID when the app may not see the network's name. */
    public static final String UNKNOWN_SSID = "<unknown ssid>";

    /**
     * Null when the Wi-Fi service is unavailable; both getters treat that the same as having no
     * connection.
     */
    public final WifiInfo wifiInfo;

    public WifiInfoHolder(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * The network's name without the quotes Android puts around it, or "" when there is no
     * connection or the name is hidden (location services off or no permission).
     */
    public final String getSsid() {
        if (wifiInfo == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Strips one pair of surrounding quotes, so "Home" in quotes becomes Home. The length
        // check keeps a lone quote character from being cut, and a name without quotes is returned
        // unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The access point's MAC address, or null when there is no connection.
     */
    public final String getBssid() {
        // The result is null when wifiInfo is null, or when the mapping by
        // TemperatureTextFormatter(this, 4) yields null.
        return (String) Optional.ofNullable(wifiInfo).map(new TemperatureTextFormatter(this, 4)).orElse(null);
    }
}
