/*
 * Reports that Bluetooth is not authorized, through a fixed, final getMessage text.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleUnauthorizedException extends AppException {

    @Override
    public final String getMessage() {
        return "蓝牙未授权";
    }
}
