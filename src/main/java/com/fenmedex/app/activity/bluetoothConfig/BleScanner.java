/*
 * Scans for Bluetooth LE devices that advertise one service UUID, and reports those whose
 * manufacturer data parses into a product id and a six-byte device id. startScan runs its checks
 * in order: LE hardware, adapter state, LE scanner, and on Android 12 and later the BLUETOOTH_SCAN
 * permission. It reports the first failure through ScanListener.onError; otherwise it registers
 * scanCallback, which stopScan later unregisters. scanCallback drops repeat addresses through
 * devices, parses each new advertisement and hands accepted devices to the listener as
 * ScannedDevice objects. The listener is a plain field read on every event, so it can be set or
 * cleared at any time.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleDisabledException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnauthorizedException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleUnsupportedException;
import com.fenmedex.app.exception.AppException;
import com.fenmedex.app.exception.PermissionDeniedException;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.orhanobut.logger.Logger;

public final class BleScanner {

    /**
     * Used only to reach the package manager and to check the scan permission.
     */
    public final Context context;
    /**
     * Keyed by device address. It holds the first result seen per address. Results whose
     * advertisement fails parsing are removed again.
     */
    public final ConcurrentHashMap<String, ScanResult> devices = new ConcurrentHashMap<>();
    /**
     * Optional; every call site checks it for null, so nothing is reported while it is unset.
     */
    public ScanListener listener;

    public BleScanner(Context context) {
        this.context = context;
    }

    public interface ScanListener {
        void onScanStarted();

        void onDeviceFound(ScannedDevice device);

        void onError(AppException exception);
    }

    /**
     * Error mapping: no adapter or no LE feature gives BleUnsupportedException; adapter switched
     * off gives BleUnauthorizedException; no LE scanner gives BleDisabledException; missing
     * BLUETOOTH_SCAN on Android 12+ gives PermissionDeniedException.
     */
    public final void startScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (listener != null) {
                listener.onError(new BleUnsupportedException());
            }
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            if (listener != null) {
                listener.onError(new BleUnauthorizedException());
            }
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            if (listener != null) {
                listener.onError(new BleDisabledException());
            }
            return;
        }
        // Sent before the permission check below, so without BLUETOOTH_SCAN on Android 12+ the
        // listener sees onScanStarted followed by onError.
        if (listener != null) {
            listener.onScanStarted();
        }

        // Only advertisements listing this service UUID reach scanCallback; the manufacturer-data
        // checks in onScanResult narrow the results further.
        List<ScanFilter> scanFilter = Collections.singletonList(
                new ScanFilter.Builder()
                        .setServiceUuid(ParcelUuid.fromString("0000ffff-0000-1000-8000-00805f9b34fb"))
                        .build()
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onError(new PermissionDeniedException());
            }
            return;
        }
        // The same scanCallback instance must reach stopScan, because the platform picks the scan
        // to stop by its callback.
        bluetoothLeScanner.startScan(scanFilter, new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build(), scanCallback);
    }

    /**
     * Repeats startScan's checks but returns silently when Bluetooth is unavailable or off; only a
     * missing permission is reported. devices is not cleared, so addresses from earlier scans stay
     * suppressed.
     */
    public final void stopScan() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            return;
        }
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onError(new PermissionDeniedException());
            }
            return;
        }
        bluetoothLeScanner.stopScan(scanCallback);
    }

    /**
     * Created with the scanner and shared by startScan and stopScan.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            ScanRecord scanRecord = result.getScanRecord();
            if (scanRecord == null) {
                return;
            }
            // The address is recorded before parsing and before the listener check. A device seen
            // while no listener is set is never reported later by this scanner.
            if (devices.containsKey(result.getDevice().getAddress())) {
                return;
            }
            devices.put(result.getDevice().getAddress(), result);
            Logger.d("bluetooth  onScanResult:" + result.toString());
            if (listener == null) {
                return;
            }
            SparseArray<byte[]> manufacturerDataAll = result.getScanRecord().getManufacturerSpecificData();
            String deviceId = "";
            short productId = 0;
            for (int i = 0; i < manufacturerDataAll.size(); i++) {
                int id = manufacturerDataAll.keyAt(i);
                byte[] manufacturerData = manufacturerDataAll.get(id);
                // Accepted layout of the 0xFFFF entry is 9 bytes: bytes 0-1 product id (little
                // endian), bytes 2-7 device id, byte 8 checksum. Entries with any other key or
                // length are skipped.
                if (id != 0xffff || manufacturerData.length != 9) {
                    continue;
                }
                // The last byte is the checksum of the preceding bytes
                boolean checksumCorrect = false;
                if (manufacturerData.length - 1 >= 0) {
                    int checksum = manufacturerData[manufacturerData.length - 1] & 0xFF;
                    int sum = 0;
                    for (int j = 0; j < manufacturerData.length - 1; j++) {
                        // Masking after each addition keeps the total in 0..255, so it equals the
                        // byte sum mod 256; e.g. eight bytes summing to 0x110 need a checksum byte
                        // of 0x10.
                        sum = sum + manufacturerData[j] & 0xFF;
                    }
                    if ((sum & 0xFF) == checksum) {
                        checksumCorrect = true;
                    }
                }
                if (checksumCorrect) {
                    // Example: bytes 0x01 0x80 read as the short 0x8001, which is -32767; that
                    // sign carries into ScannedDevice.productId.
                    ByteBuffer pid = ByteBuffer.wrap(manufacturerData, 0, 2).order(ByteOrder.LITTLE_ENDIAN);
                    productId = pid.getShort();
                    byte[] did = Arrays.copyOfRange(manufacturerData, 2, 2 + 6);

                    StringBuilder builder = new StringBuilder(did.length * 2);
                    for (byte value : did) {
                        // Each byte becomes two uppercase hex digits, so the six bytes always give
                        // a 12-character id such as 0A1B2C3D4E5F.
                        builder.append(String.format("%02X", value));
                    }
                    deviceId = builder.toString();
                }
            }
            // Without a valid 0xFFFF record nothing is reported, and the address is released for later results.
            if (TextUtils.isEmpty(deviceId)) {
                devices.remove(result.getDevice().getAddress());
                return;
            }
            ScannedDevice scannedDevice = new ScannedDevice(result.getDevice(), deviceId, productId);
            listener.onDeviceFound(scannedDevice);

        }

        // startScan sets no report delay, so results arrive through onScanResult and this override
        // passes through to the base class.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        // Scan failures are only logged; the listener is not told.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Logger.d("蓝牙搜索  error:" + errorCode);
        }
    };

    /**
     * Immutable result handed to ScanListener.onDeviceFound; productId is the signed short widened
     * to int.
     */
    public static final class ScannedDevice {
        public final BluetoothDevice device;
        public final String deviceId;
        public final int productId;

        public ScannedDevice(BluetoothDevice device, String deviceId, int productId) {
            this.device = device;
            this.deviceId = deviceId;
            this.productId = productId;
        }
    }
}
