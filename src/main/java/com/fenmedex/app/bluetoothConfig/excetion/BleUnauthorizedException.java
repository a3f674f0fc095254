/*
 * Reports that Bluetooth is not authorized; getMessage returns fixed Chinese text.
 */
package com.fenmedex.app.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleUnauthorizedException extends AppException {

    @Override
    public String getMessage() {
        return "蓝牙未授权";
    }
}
