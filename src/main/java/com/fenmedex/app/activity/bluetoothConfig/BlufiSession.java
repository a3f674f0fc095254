/*
 * Drives one BluFi provisioning session with a scanned device. It opens a GATT connection, sends a
 * server address and the Wi-Fi credentials once the link is prepared, and reports progress through
 * BlufiCallback, mostly via posts to the main looper. connect stores ssid and password, builds a
 * LocalStore client wired to gattCallback and blufiCallback, and opens the connection. onGattEvent
 * then submits the data tasks to the client's executor and arms a 30-second timeout. The volatile
 * responded flag, written by the BluFi callbacks and read in main-looper posts, decides whether a
 * disconnect or the timeout is reported as an error.
 */
package com.fenmedex.app.activity.bluetoothConfig;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.anim.LocalStore;

import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BluFiConfigException;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BluFiConnectFailException;

import com.orhanobut.logger.Logger;

import app.ui.anim.ConfigureTask;
import app.ui.anim.PostCustomDataTask;
import app.ui.anim.CloseConnectionTask;
import app.ui.anim.CallbackTask;
import app.ui.anim.NegotiateSecurityTask;
import app.blufi.param.Parameter;
import app.blufi.response.StatusResponse;

import app.server.ServerAreaConfig;

import app.util.JsonUtil;

public final class BlufiSession {

    public final BleScanner.ScannedDevice device;
    public final BlufiCallback listener;
    /**
     * Listener work posted from Bluetooth callbacks goes through this main-looper handler, which
     * also lets release cancel all of it in one call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public LocalStore client;
    /**
     * True once the device has sent a status response; connect and onGattEvent reset it to false.
     * It is written from BluFi callbacks and read in handler runnables, hence volatile.
     */
    public volatile boolean responded = false;
    /**
     * Kept from connect until onGattEvent sends them.
     */
    public String ssid;
    public String password;

    public BlufiSession(BleScanner.ScannedDevice device, BlufiCallback blufiCallback) {
        this.device = device;
        this.listener = blufiCallback;
    }

    public interface BlufiCallback {
        void onStop();

        void onStart();

        void onConnectionReady();

        void onConfigSuccess();

        void onError(BleException exception);

        void onWifiStatus(int status, String message);
    }

    /**
     * The BluFi callback of one session: the tasks it posts read the session back from it.
     */
    public abstract static class GattCallback extends app.ui.anim.BlufiCallback {
        public final BlufiSession session;

        public GattCallback(BlufiSession session) {
            this.session = session;
        }
    }

    /**
     * Closes and drops the client, notifies onStop, then removes every pending handler post,
     * including the 30-second timeout and any queued connect-failure error.
     */
    public final void release() {

        if (client != null) {
            client.close();
            client = null;
        }

        if (listener != null) {
            listener.onStop();
        }

        if (client != null) {
            client.callback = null;
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts a new attempt on this session; any previous client is closed first, so only one
     * LocalStore is live at a time. onStart runs on the caller's thread, not through the handler.
     */
    public final void connect(Context context, String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        responded = false;

        if (client != null) {
            client.close();
            client = null;
        }

        if (listener != null) {
            listener.onStart();
        }
        client = new LocalStore(context, device.device);
        client.gattCallback = gattCallback;
        client.callback = blufiCallback;

        // Open the GATT connection to the device
        LocalStore clientImpl = client;
        // Locks the new client while checking its executor and storing gatt; a null executor means
        // the client is closed and leads to IllegalStateException.
        synchronized (clientImpl) {
            if (clientImpl.executor == null) {
                throw new IllegalStateException("The BlufiClient has closed");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clientImpl.gatt = app.accessibility.BluetoothHelper.connectGatt(clientImpl.device, clientImpl.context, clientImpl.innerCallback);
            } else {
                // autoConnect is false, so the platform makes a direct connection attempt instead
                // of waiting for the device to appear.
                clientImpl.gatt = clientImpl.device.connectGatt(clientImpl.context, false, clientImpl.innerCallback);
            }
        }

    }

    /**
     * Unlike release, this keeps the client reference and leaves pending handler posts in place.
     * The close runs on the client's executor, and a later connect or release closes the same
     * client again.
     */
    public final void disconnect() {
        if (listener != null) {
            listener.onStop();
        }
        if (client != null) {
            client.executor.submit(new CloseConnectionTask(client));
            client.callback = null;
        }
    }

    /**
     * Platform GATT events for this session; only a connection state change does more than log.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Logger.d("蓝牙 onCharacteristicChanged ");
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            Logger.d("蓝牙 onCharacteristicRead status ：" + status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            Logger.d("蓝牙 onCharacteristicWrite status ：" + status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.d("蓝牙状态  status：" + status + " newStatus: " + newState);
            // On disconnect the handle is closed, and unless a status response has already arrived
            // the listener gets BluFiConnectFailException on the main thread.
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                gatt.close();
                handler.post(() -> {
                    if (!responded) {
                        listener.onError(new BluFiConnectFailException());
                    }
                });
            }

            // A non-success status closes the handle even when the new state is not disconnected.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.close();
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            Logger.d("蓝牙 onDescriptorRead status ：" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Logger.d("蓝牙 onDescriptorWrite status ：" + status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Logger.d("蓝牙 onMtuChanged status ：" + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            Logger.d("蓝牙 onReadRemoteRssi status ：" + status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Logger.d("蓝牙 onReliableWriteCompleted status ：" + status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            Logger.d("蓝牙 onServicesDiscovered status ：" + status);
        }
    };

    /**
     * BluFi-level events for this session; GattCallback carries the session so the posted tasks
     * can reach it.
     */
    public final GattCallback blufiCallback = new GattCallback(this) {
        // Device scan result
        @Override
        public void onDeviceScanResult(int status) {
            Logger.d("蓝牙 onDeviceScanResult status ：" + status);
        }


        // Device status response: close the connection and report the status
        @Override
        public void onDeviceStatus(LocalStore client, int status, StatusResponse responseData) {
            Logger.d("蓝牙 onDeviceStatusResponse status ：" + status);

            // Set before the null check, so both the disconnect error and the 30-second timeout
            // are suppressed even when client is null.
            responded = true;

            if (client == null) {
                return;
            }
            // The link is closed as soon as a status arrives, and the status is handed to the main
            // thread through CallbackTask.
            client.executor.submit(new CloseConnectionTask(client));


            handler.post(new CallbackTask(status, 3, this, responseData));
        }

        // Device version response
        @Override
        public void onDeviceVersionResponse(int status) {
            Logger.d("蓝牙 onDeviceVersionResponse status ：" + status);
        }

        // Error code received from the device
        @Override
        public void onError(int codeValue) {
            Logger.d("蓝牙 Receive error code ：" + codeValue);

        }

        @Override
        public void onReady() {

        }

        // GATT prepared: send the server address and the Wi-Fi settings
        @Override
        public void onGattEvent(LocalStore client, BluetoothGatt gatt, BluetoothGattService service, BluetoothGattCharacteristic write, BluetoothGattCharacteristic notify) {
            Logger.d("蓝牙 onGattPrepared ：");
            // A missing service, write characteristic or notify characteristic ends the attempt
            // with gatt.disconnect(), and nothing is sent.
            if (service == null) {
                Logger.d("蓝牙 Discover service failed");
                gatt.disconnect();
                return;
            }
            if (write == null) {
                Logger.d("蓝牙 Get write characteristic failed");
                gatt.disconnect();
                return;
            }
            if (notify == null) {
                Logger.d("蓝牙 Get notification characteristic failed");
                gatt.disconnect();
                return;
            }

            String customData = ServerAreaConfig.getServer();


            // The server value is wrapped in a one-field JSON object; e.g. a value of a gives
            // {"server":"a"}, sent as platform-default-charset bytes.
            String postCustomData = JsonUtil.newObjectNode().put("server", customData).toString();
            client.executor.submit(new PostCustomDataTask(client, postCustomData.getBytes()));

            Logger.d("蓝牙 发送数据 ssid：" + ssid + " password: ******");
            // Frame type 1 carries the station SSID and password; a null or empty ssid becomes an
            // empty byte array and a null or empty password an empty string, so neither field is
            // left null.
            Parameter frame = new Parameter();
            frame.type = 1;
            if (TextUtils.isEmpty(ssid)) {
                frame.staSsid = "".getBytes();
            } else {
                frame.staSsid = ssid.getBytes();
            }

            if (TextUtils.isEmpty(password)) {
                frame.staPassword = "";
            } else {
                frame.staPassword = password;
            }
            // Submitted after the custom-data task, to the same executor.
            client.executor.submit(new NegotiateSecurityTask(client, frame));

            handler.post(() -> listener.onConnectionReady());

            // responded is cleared again so the 30-second timer counts from GATT preparation;
            // without a status response by then the listener gets BluFiConfigException, unless
            // release has removed the post.
            responded = false;
            handler.postDelayed(() -> {
                if (!responded) {
                    listener.onError(new BluFiConfigException());
                }
            }, 30_000L);
        }

        @Override
        public void onConfigureResult(int status) {
            // Configure results are forwarded to the main thread through ConfigureTask.
            handler.post(new ConfigureTask(status, 2, this));
        }

        // Result of posting custom data
        @Override
        public void onCustomDataResult(int status) {
            Logger.d("蓝牙 onPostCustomDataResult status ：" + status);
        }

        // Custom data received from the device
        @Override
        public void onCustomDataPosted(int status) {
            Logger.d("蓝牙 onReceiveCustomData status ：" + status);
        }

    };


}
