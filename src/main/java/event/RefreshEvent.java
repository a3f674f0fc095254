package event;

import app.util.EventBus;

/**
 * Posted when the device list has changed on the server side; subscribers reload their devices.
 */
public final class RefreshEvent implements EventBus.Event {
}
