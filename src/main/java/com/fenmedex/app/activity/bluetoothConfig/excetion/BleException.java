/*
 * Base for Bluetooth errors that adds getHint, the text shown to the user, which defaults to
 * getLocalizedMessage unless a subclass overrides it.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleException extends AppException {
    public BleException(String detailMessage) {
        super(detailMessage);
    }
    public BleException() {
        super();
    }

    // 提示给用户看的
    public String getHint() {
        return getLocalizedMessage();
    }
}
