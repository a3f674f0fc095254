/*
 * Exception for a configuration timeout that always shows a fixed message and a separate fixed
 * hint, whatever it was constructed with.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

/**
 * The device sent no configuration result within the time allowed after it got the credentials.
 */
public class BluFiConfigException extends BleException {

    /**
     * Final, so subclasses always report this timeout text.
     */
    @Override
    public final String getMessage() {
        return "配网超时";
    }

    /**
     * The hint describes the device-side result instead of repeating the message.
     */
    @Override
    public final String getHint() {
        return "设备未返回配网结果";
    }
}
