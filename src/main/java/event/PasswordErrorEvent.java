/*
 * Carries the id of one device in a final field; it holds no password or error detail.
 */
package event;

import app.util.EventBus;

/**
 * Posted when a device has rejected its stored password; deviceId names the device.
 */
public final class PasswordErrorEvent implements EventBus.Event {

    public final String deviceId;

    public PasswordErrorEvent(String deviceId) {
        this.deviceId = deviceId;
    }
}
