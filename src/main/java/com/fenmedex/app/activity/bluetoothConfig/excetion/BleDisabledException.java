/*
 * Reports that Bluetooth is unavailable, through a fixed, final getMessage text.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleDisabledException extends AppException {

    @Override
    public final String getMessage() {
        return "蓝牙不可用";
    }
}
