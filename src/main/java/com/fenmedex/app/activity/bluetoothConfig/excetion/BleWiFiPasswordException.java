/*
 * Reports a wrong WiFi password; its hint instead says the device cannot connect to the chosen
 * router.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

public class BleWiFiPasswordException extends BleException {

    @Override
    public final String getMessage() {
        return "WiFi连接密码错误";
    }

    @Override
    public final String getHint() {
        return "设备无法连接到指定路由器";
    }
}
