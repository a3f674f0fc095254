/*
 * Carries a single final int count, set once at construction and stored as given.
 */
package event;

import app.util.EventBus;

/**
 * Posted sticky with the number of devices known to the app.
 */
public final class DeviceCountEvent implements EventBus.Event {

    public final int count;

    public DeviceCountEvent(int count) {
        this.count = count;
    }
}
