/*
 * Lets the user send a Wi-Fi network name and password to a device over Bluetooth. onCreate
 * rebuilds the target device from the launch extras, and onStart asks for location permission; its
 * result fills the SSID field from the current Wi-Fi connection or leaves the field editable. The
 * Next button asks for Bluetooth permission, and a grant opens a new BlufiSession with the typed
 * SSID and password. connectCallback then drives the loading indicator and error dialog, and on
 * onWifiStatus it moves to the add-device screen. bleConnector is the one shared session: it is
 * disconnected before each replacement and released in onDestroy.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAdd;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.neutral.R;
import com.fenmedex.neutral.databinding.ActivityWifiBluetoothConfigBinding;

import app.device.type.DeviceTypeRegistry;
import lifecycle.LifecycleHelper;
import app.dialog.ToastHelper;
import app.util.SinglePermissionRequester;

public class ActivityWiFiBluetoothConfig extends BaseActivity {

    /**
     * Set in onCreate; both permission callbacks and connectCallback reach the views through it,
     * so they rely on onCreate having run.
     */
    public ActivityWifiBluetoothConfigBinding binding;

    /**
     * Null until the first granted Bluetooth request, replaced on each later grant, and nulled in
     * onDestroy.
     */
    public BlufiSession bleConnector;

    /**
     * Built once in onCreate and handed to every BlufiSession this screen creates.
     */
    public BleScanner.ScannedDevice bleDevice;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from M on and makes the icons dark over the
        // transparent bar; older versions get a half-translucent bar colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Invoked by the Next button; blePermission's callback starts the connection.
     * BLUETOOTH_CONNECT is a runtime permission only from S on, so older versions ask for fine
     * location instead.
     */
    public final void requestBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            blePermission.request(Build.VERSION_CODES.S, Manifest.permission.BLUETOOTH_CONNECT, Integer.MAX_VALUE,
                    getString(R.string.permission_bluetooth_use_to_connect, getString(R.string.app_name)));
        } else {
            blePermission.request(Build.VERSION_CODES.M, Manifest.permission.ACCESS_FINE_LOCATION, 30,
                    getString(R.string.permission_bluetooth_use_to_connect, getString(R.string.app_name)));
        }
    }

    /**
     * True only if the Wi-Fi radio is on and the connection reports a non-zero IP. A radio that is
     * on but not joined to a network reports IP 0, and a null connection info is also treated as
     * 0, so both give false.
     */
    public final boolean isWifiConnected() {
        WifiInfo wifiInfo = null;

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;
        wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wifiInfo == null) {
            ipAddress = 0;
        } else {
            ipAddress = wifiInfo.getIpAddress();
        }
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityWifiBluetoothConfigBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        binding.buttonChangeWifi.setOnClickListener((view) -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        });
        binding.buttonNext.setOnClickListener((view) -> {
            binding.editSsid.clearFocus();
            binding.editPassword.clearFocus();
            requestBluetoothPermission();
        });

        LifecycleHelper.register(this, (tag, data) -> {
            // 判断WIFI是否连接。没有连接则无法配网。
            if (!isWifiConnected()) {
                ToastHelper.show(ActivityWiFiBluetoothConfig.this, getString(R.string.reservation_text_please_connect_wifi));
                finish();
            }
        });

        // Only the remember-password flag is read from this private store; a missing key leaves
        // the box unchecked.
        SharedPreferences preferences = getSharedPreferences("WiFiInfo", MODE_PRIVATE);
        binding.checkRememberPassword.setChecked(preferences.getBoolean("allow_remember_password", false));

        // The extras are written by BluetoothScanFragment.startConfig under the same keys; a
        // missing type falls back to -1.
        Intent intent = getIntent();
        String sn = intent.getStringExtra("sn");
        int type = intent.getIntExtra("type", -1);
        BluetoothDevice device = intent.getParcelableExtra("bluetoothDevice");
        bleDevice = new BleScanner.ScannedDevice(device, sn, type);
    }

    /**
     * Handles the location request from onStart. On a grant, the SSID comes from the current
     * connection and the field is locked. From S on, the system reports "<unknown ssid>" when the
     * name can't be read, so that case, a null connection info and a denial all show a hint, leave
     * the field editable and enable Next.
     */
    public final SinglePermissionRequester wifiPermission = new SinglePermissionRequester(this, granted -> {

        if (granted) {
            WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (wifiInfo != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    // getSSID wraps the name in double quotes, so "\"Home\"" becomes Home.
                    binding.editSsid.setText(wifiInfo.getSSID().replace("\"", ""));
                    binding.editSsid.setEnabled(false);
                } else {
                    if (wifiInfo.getSSID().equals("<unknown ssid>")) {
                        binding.editSsid.setText(R.string.reservation_text_can_not_read_ssid);
                        binding.editSsid.setEnabled(true);
                        binding.buttonNext.setEnabled(true);
                    } else {
                        binding.editSsid.setText(wifiInfo.getSSID().replace("\"", ""));
                        binding.editSsid.setEnabled(false);
                    }
                }
            } else {
                binding.editSsid.setText(R.string.reservation_text_can_not_read_ssid);
                binding.editSsid.setEnabled(true);
                binding.buttonNext.setEnabled(true);
            }
        } else {
            ToastHelper.show(ActivityWiFiBluetoothConfig.this, getString(R.string.reservation_text_ssid_get_fail));
            binding.editSsid.setText(R.string.reservation_text_can_not_read_ssid);
            binding.editSsid.setEnabled(true);
            binding.buttonNext.setEnabled(true);
        }
    });

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every onStart, so the request is made again after returning from the Wi-Fi
        // settings screen opened by buttonChangeWifi.
        String message = getString(R.string.permission_location_get_ssid, getString(R.string.app_name));
        wifiPermission.request(Build.VERSION_CODES.P, Manifest.permission.ACCESS_FINE_LOCATION, Integer.MAX_VALUE, message);
    }

    /**
     * The old session is disconnected first, so repeated Next taps never leave two live sessions.
     * SSID and password are read at the moment of the grant.
     */
    public final SinglePermissionRequester blePermission = new SinglePermissionRequester(this, granted -> {
        if (granted) {
            if (bleConnector != null) {
                bleConnector.disconnect();
            }
            bleConnector = new BlufiSession(bleDevice, this.connectCallback);
            bleConnector.connect(getApplicationContext(), binding.editSsid.getText().toString(), binding.editPassword.getText().toString());
        }
    });

    @Override
    public final void onDestroy() {
        // Disconnect comes before release, and the field is then cleared so no later code reuses
        // the released session.
        BlufiSession connector = bleConnector;
        if (connector != null) {
            connector.disconnect();
            bleConnector.release();
            bleConnector = null;
        }

        super.onDestroy();
    }

    /**
     * onStart and onStop bracket the loading indicator. onError replaces it with a dialog that
     * can't be cancelled by tapping outside. onWifiStatus ends the flow.
     */
    public final BlufiSession.BlufiCallback connectCallback = new BlufiSession.BlufiCallback() {

        @Override
        public final void onConnectionReady() {
        }

        @Override
        public final void onStart() {

            showLoading();
        }

        @Override
        public final void onStop() {

            dismissLoading();
        }

        @Override
        public final void onError(BleException e) {

            dismissLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityWiFiBluetoothConfig.this);
            AlertDialog.Builder params = builder;
            params.setTitle(e.getMessage());
            params.setMessage(e.getHint());
            params.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }

        @Override
        public final void onWifiStatus(int productId, String deviceId) {

            dismissLoading();
            // dev_id carries the device's own id, and dev_name is looked up from its product id in
            // DeviceTypeRegistry.
            Intent intent = new Intent(ActivityWiFiBluetoothConfig.this, ActivityAppDeviceAdd.class);
            intent.putExtra("dev_id", deviceId);
            intent.putExtra("dev_name", DeviceTypeRegistry.forType(productId).getDisplayName(ActivityWiFiBluetoothConfig.this));
            intent.putExtra("is_config_add", true);
            intent.putExtra("is_show_next_step_dialog", true);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the add screen
            // doesn't return to the password form.
            finish();
        }

        @Override
        public final void onConfigSuccess() {

        }
    };
}
