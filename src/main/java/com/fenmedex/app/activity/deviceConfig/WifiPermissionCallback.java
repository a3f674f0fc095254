/*
 * Once the location permission result arrives, checks that the phone is on a usable home Wi-Fi,
 * then fills the config form with its SSID and any saved password. Each failed check shows a
 * non-cancellable dialog whose buttons, through WifiDialogClickListener, either finish the
 * activity or ask for the permission again. The checks therefore repeat until they pass or the
 * user leaves. The same class also serves as the keyboard listener and hides an image while the
 * keyboard is open.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.fenmedex.neutral.R;

import app.device.WifiInfoHolder;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public final class WifiPermissionCallback implements ActivityResultCallback, KeyboardVisibilityEventListener {
    public final DeviceConfigFragment fragment;

    public WifiPermissionCallback(DeviceConfigFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result is the Boolean grant result, and a refusal leads to dialog pair 0/1.
     */
    @Override
    public final void onActivityResult(Object result) {
        DeviceConfigFragment fragment = this.fragment;
        boolean granted = (Boolean) result;
        if (!granted) {
            (new AlertDialog.Builder(fragment.requireContext())).setTitle(R.string.dialog_title_tips).setMessage(R.string.text_location_permission_is_required).setNegativeButton(android.R.string.cancel, (new WifiDialogClickListener(fragment, 0))).setPositiveButton(android.R.string.ok, (new WifiDialogClickListener(fragment, 1))).setCancelable(false).show();
        } else {
            Context context = fragment.requireActivity();
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiMgr.getConnectionInfo();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connection with IP address 0, or no connection info at all, counts as not
            // connected.
            boolean wifiConnected = (connectionInfo == null ? 0 : connectionInfo.getIpAddress()) != 0;
            boolean wifiReady = false;
            // Wi-Fi must be enabled and the address non-zero. Otherwise dialog pair 2/3 asks the
            // user to connect, and its positive button restarts the check.
            if (wifiMgr.isWifiEnabled() && wifiConnected) {
                wifiReady = true;
            }

            if (!wifiReady) {
                (new AlertDialog.Builder(fragment.requireContext())).setTitle(R.string.dialog_title_tips).setMessage(R.string.text_please_connect_wifi_first).setNegativeButton(android.R.string.cancel, (new WifiDialogClickListener(fragment, 2))).setPositiveButton(R.string.text_connected, (new WifiDialogClickListener(fragment, 3))).setCancelable(false).show();
            } else {
                WifiInfoHolder holder = new WifiInfoHolder(fragment.requireActivity());
                String wifiName = holder.getSsid();
                // An empty name from WifiInfoHolder brings up dialog pair 4/5 about the location
                // service. Names starting with iKERF or iEN go to dialog pair 6/7 instead of
                // filling the form.
                if (TextUtils.isEmpty(wifiName)) {
                    (new AlertDialog.Builder(fragment.requireContext())).setTitle(R.string.dialog_title_tips).setMessage(R.string.text_please_open_location_service).setNegativeButton(android.R.string.cancel, (new WifiDialogClickListener(fragment, 4))).setPositiveButton(R.string.text_opened, (new WifiDialogClickListener(fragment, 5))).setCancelable(false).show();
                } else if (!wifiName.startsWith("iKERF") && !wifiName.startsWith("iEN")) {
                    ((EditText) fragment.binding.fifthView).setText(wifiName);
                    ((EditText) fragment.binding.fifthView).setOnKeyListener(null);
                    // Passwords are kept by SSID in the WiFiInfo file that saveAndStartConfig
                    // writes, and a save with remember unchecked has already cleared that file.
                    // The default "" replaces whatever the password field held when nothing is
                    // saved. Posting showGuide to the SSID field defers the guide until that
                    // view's queue runs it, after this callback returns.
                    SharedPreferences sharedPref = fragment.requireContext().getSharedPreferences("WiFiInfo", Context.MODE_PRIVATE);
                    String wifiPassword = sharedPref.getString(wifiName, "");
                    ((EditText) fragment.binding.secondView).setText(wifiPassword);
                    // The guide is started here only until ConfigGuideDismissListener.onShown() sets
                    // this flag to true.
                    if (!PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).getBoolean("guide_view_device_config_show", false)) {
                        ((EditText) fragment.binding.fifthView).post(fragment::showGuide);
                    }

                } else {
                    // The phone is on a device hotspot instead of the home network
                    (new AlertDialog.Builder(fragment.requireContext())).setTitle(R.string.dialog_title_tips).setMessage(R.string.text_please_connect_home_wifi).setNegativeButton(android.R.string.cancel, (new WifiDialogClickListener(fragment, 6))).setPositiveButton(R.string.text_connected, (new WifiDialogClickListener(fragment, 7))).setCancelable(false).show();
                }
            }
        }
    }

    /**
     * When the keyboard shows, the image is set to GONE, which frees its space; when the keyboard
     * hides, the image is shown again.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        ((ImageView) this.fragment.binding.fourthView).setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
