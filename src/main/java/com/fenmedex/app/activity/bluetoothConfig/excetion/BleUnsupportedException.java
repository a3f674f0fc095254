/*
 * Reports that the phone lacks Bluetooth Low Energy support, with a fixed, final message.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleUnsupportedException extends AppException {
    @Override
    public final String getMessage() {
        return "你的手机不支持低功耗蓝牙";
    }
}
