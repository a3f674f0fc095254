/*
 * Handles dialog button presses on the Bluetooth configuration screen by construction type. Type 0
 * cancels a running search and closes the screen, 1 and 3 just close it, and 2 or any other value
 * requests Bluetooth permission again.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class BluetoothConfigDialogListener implements DialogInterface.OnClickListener {

    public final ActivityBluetoothConfig config;
    public final int type;

    public BluetoothConfigDialogListener(ActivityBluetoothConfig activity, int source) {
        this.type = source;
        this.config = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            case 0: {
                ActivityBluetoothConfig activity = this.config;
                // Cleared first, so the back handler in BluetoothConfigClickListener sees no
                // running scan.
                activity.scanning = false;
                // The scanner may not exist yet, so it is stopped only when set; the dialog is
                // dismissed before the activity finishes.
                if (activity.bluetoothScanner != null) {
                    activity.bluetoothScanner.stopScan();
                }

                dialog.dismiss();
                activity.finish();

                break;
            }
            case 1: {
                ActivityBluetoothConfig activity = this.config;
                activity.finish();

                break;
            }
            case 2: {
                ActivityBluetoothConfig activity = this.config;
                activity.requestBluetoothPermission();

                break;
            }
            case 3: {
                ActivityBluetoothConfig activity = this.config;
                activity.finish();

                break;
            }
            default: {
                ActivityBluetoothConfig activity = this.config;
                activity.requestBluetoothPermission();

                break;
            }
        }
    }
}
