/*
 * Holds the views of the Wi-Fi settings screen used during Bluetooth provisioning; inflate
 * inflates the layout without a parent and fills the SSID and password fields, the remember
 * checkbox and the two buttons by id before returning.
 */
package com.fenmedex.neutral.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import com.fenmedex.neutral.R;
import com.google.android.material.button.MaterialButton;

/**
 * View binding for activity_wifi_bluetooth_config.
 */
public final class ActivityWifiBluetoothConfigBinding {
    public final View rootView;

    /**
     * Filled by inflate after the private constructor runs, so a binding is only obtained through
     * inflate, already complete.
     */
    public MaterialButton buttonChangeWifi;
    public MaterialButton buttonNext;
    public CheckBox checkRememberPassword;
    public EditText editPassword;
    public EditText editSsid;

    private ActivityWifiBluetoothConfigBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates activity_wifi_bluetooth_config, the Wi-Fi settings screen of Bluetooth provisioning.
     */
    public static ActivityWifiBluetoothConfigBinding inflate(LayoutInflater inflater) {
        // No parent, so the XML root's layout params are ignored; whoever shows the root supplies
        // its own.
        View root = inflater.inflate(R.layout.activity_wifi_bluetooth_config, null, false);
        ActivityWifiBluetoothConfigBinding binding = new ActivityWifiBluetoothConfigBinding(root);
        binding.editSsid = root.findViewById(R.id.edit_ssid);
        binding.editPassword = root.findViewById(R.id.edit_password);
        binding.checkRememberPassword = root.findViewById(R.id.check_remember_password);
        binding.buttonChangeWifi = root.findViewById(R.id.button_change_wifi);
        binding.buttonNext = root.findViewById(R.id.button_next);
        return binding;
    }
}
