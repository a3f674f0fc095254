/*
 * Reports that Bluetooth is unavailable; getMessage always returns fixed Chinese text.
 */
package com.fenmedex.app.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleDisabledException extends AppException {
    @Override
    public String getMessage() {
        return "蓝牙不可用";
    }
}
