/*
 * Empty default handlers for events from a Bluetooth Wi-Fi provisioning client, so a subclass
 * overrides only the events it needs. The task classes in this package invoke these handlers after
 * checking that the client's callback is not null.
 */
package app.ui.anim;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;


import app.blufi.response.StatusResponse;

/**
 * Blufi callback.
 * <p>
 * 设备网络操作回调监听
 */
public abstract class BlufiCallback {

    public void onGattEvent(LocalStore client, BluetoothGatt gatt, BluetoothGattService service,
                            BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    public void onReady() {
    }

    /**
     * 获得协商结果
     *
     * @param status 结果标志符
     */
    public void onNegotiateResult(int status) {
    }

    public void onConfigureResult(int status) {
    }

    /**
     * CallbackTask passes the client itself along with the status and the parsed StatusResponse,
     * which may be null when the task was built without one.
     */
    public void onDeviceStatus(LocalStore client, int status, StatusResponse response) {
    }

    public void onSecurityResult(int status) {
    }

    public void onCustomDataResult(int status) {
    }

    /**
     * @param status 结果标志符
     */
    public void onCustomDataPosted(int status) {
    }

    /**
     * ConfigureTask calls this when its what is 1, passing the status it was built with.
     */
    public void onCloseResult(int status) {
    }

    public void onDeviceScanResult(int status) {
    }

    public void onDeviceVersionResponse(int status) {
    }

    /**
     * @param errorCode 设备上报的错误码
     */
    public void onError(int errorCode) {
    }
}
