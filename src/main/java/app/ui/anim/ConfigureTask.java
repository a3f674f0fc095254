/*
 * Delivers a status on the handler thread according to what. Code 0 goes to onConfigureResult and
 * code 1 goes to onCloseResult, both through LocalStore's callback. Any other code treats target
 * as a GattCallback: GATT_SUCCESS means the configuration was sent and the session listener gets
 * onConnectionReady. Any other status becomes a BleException that carries the code. Each branch
 * does nothing when its listener or callback is null.
 */
package app.ui.anim;

import android.bluetooth.BluetoothGatt;

import app.json.DeviceUtils;

import com.fenmedex.app.activity.bluetoothConfig.BlufiSession;
import com.fenmedex.app.activity.bluetoothConfig.BlufiSession.GattCallback;
import com.fenmedex.app.activity.bluetoothConfig.excetion.BleException;

import com.orhanobut.logger.Logger;

public final class ConfigureTask implements Runnable {
    public final Object target;
    public final int what;
    public final int status;

    public ConfigureTask(int status, int what, Object target) {
        this.status = status;
        this.what = what;
        this.target = target;
    }

    @Override
    public final void run() {

        if (what == 0) {
            LocalStore localStore = (LocalStore) target;
            if (localStore.callback == null)
                return;
            localStore.callback.onConfigureResult(this.status);
            return;
        }
        if (what == 1) {
            LocalStore localStore = (LocalStore) target;
            if (localStore.callback == null)
                return;
            localStore.callback.onCloseResult(this.status);
            return;
        }

        // Only what values other than 0 and 1 reach here, so target must then be a GattCallback or
        // the cast throws.
        GattCallback gattCallback = (GattCallback) target;


        BlufiSession session = gattCallback.session;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.d("蓝牙 已发送配网信息");

            if (session.listener != null) {
                session.listener.onConnectionReady();
            }
        } else {
            Logger.d("蓝牙 发送配网信息失败， code:" + status);
            if (session.listener != null) {
                session.listener.onError(new BleException(DeviceUtils.concatWithInt("configureParams status:", status)));
            }

        }
    }
}
