/*
 * Raised when the device did not find the WiFi network; its fixed hint asks for a 2.4GHz network
 * with coverage where the device sits.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

public class BleRouterNotFoundException extends BleException {

    @Override
    public final String getMessage() {
        return "设备未搜索到该WiFi信号";
    }

    @Override
    public final String getHint() {
        return "请确保该WiFi信号为2.4GHz或设备所在位置有该WiFi信号覆盖。";
    }
}
