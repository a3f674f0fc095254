/*
 * Exception for a dropped Bluetooth link during configuration, carrying a fixed message and a
 * separate fixed hint for the user.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

/**
 * The Bluetooth link to the device dropped before the device answered the configuration.
 */
public class BluFiConnectFailException extends BleException {

    /**
     * Final like getHint, so subclasses always show these two texts.
     */
    @Override
    public final String getMessage() {
        return "蓝牙连接失败";
    }

    /**
     * The hint tells the user what to check, so it is different text from the message.
     */
    @Override
    public final String getHint() {
        return "请确保设备处于配网状态并靠近手机后重试。";
    }
}
