package event;

import app.util.EventBus;

/**
 * Posted when the state of one or more devices has been updated.
 */
public final class DeviceStatusEvent implements EventBus.Event {
}
