/*
 * An event on the app's EventBus carrying the Device that was added; the reference is stored as
 * given.
 */
package event;

import app.util.EventBus;

import com.fenmedex.app.adapter.Device;

/**
 * Posted on the event bus once a device has been added to the account; subscribers refresh their
 * device lists and register the device.
 */
public final class DeviceAddedEvent implements EventBus.Event {

    public final Device device;

    public DeviceAddedEvent(Device device) {
        this.device = device;
    }
}
