/*
 * Static wrappers around platform Bluetooth and permission calls: one opens a GATT connection over
 * Bluetooth Low Energy, and the others check single runtime permissions for a context.
 */
package app.accessibility;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

public final class BluetoothHelper {

    public static BluetoothGatt connectGatt(BluetoothDevice device, Context context, BluetoothGattCallback callback) {
        // autoConnect false makes a direct connection attempt, and TRANSPORT_LE forces the LE
        // transport on dual-mode devices.
        return device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    // Manifest.permission.ACCESS_MEDIA_LOCATION
    public static int checkMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkSelfPermission(Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    // Manifest.permission.READ_PHONE_STATE
    public static int checkReadPhoneStatePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
    }

}
