/*
 * Reports a WiFi connection error; its message and its user hint are the same fixed text.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

public class BleWiFiConnectionException extends BleException {

    @Override
    public final String getMessage() {
        return "连接WiFi异常";
    }

    @Override
    public final String getHint() {
        return "连接WiFi异常";
    }
}
