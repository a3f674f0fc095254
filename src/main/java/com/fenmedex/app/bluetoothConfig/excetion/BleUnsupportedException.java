/*
 * Reports that the phone lacks Bluetooth Low Energy; getMessage returns fixed Chinese text.
 */
package com.fenmedex.app.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleUnsupportedException extends AppException {

    @Override
    public String getMessage() {
        return "你的手机不支持低功耗蓝牙";
    }
}
