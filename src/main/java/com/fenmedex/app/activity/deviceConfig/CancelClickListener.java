/*
 * Dialog click handler that stops the running device scan and closes the config screen once the
 * user confirms cancelling.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

/**
 * OK of ActivityBluetoothConfig's cancel-search dialog (kind 0): the scan stops and the screen
 * closes.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ActivityBluetoothConfig activity;
    public final int kind;

    public CancelClickListener(ActivityBluetoothConfig activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityBluetoothConfig activity = this.activity;
        // The flag is cleared before stopScan, so code that reads it sees the scan as over.
        activity.scanning = false;
        // The scanner may not exist yet, so it is checked before stopping.
        if (activity.bluetoothScanner != null) {
            activity.bluetoothScanner.stopScan();
        }
        dialog.dismiss();
        activity.finish();
    }
}
