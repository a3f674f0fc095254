/*
 * Pairs a device id with its new password in two final fields; both are stored as given and either
 * may be null.
 */
package event;

import app.util.EventBus;

/**
 * Posted on the event bus when the user has entered a new password for a device.
 */
public final class DevicePasswordChangedEvent implements EventBus.Event {

    public final String deviceId;
    public final String password;

    public DevicePasswordChangedEvent(String deviceId, String password) {
        this.deviceId = deviceId;
        this.password = password;
    }
}
