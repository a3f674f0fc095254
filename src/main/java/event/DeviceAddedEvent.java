package event;

import com.fenmedex.app.adapter.Device;

/**
 * Posted on the event bus once a device has been added to the account; subscribers refresh their
 * device lists and register the device.
 */
public final class DeviceAddedEvent {

    public final Device device;

    public DeviceAddedEvent(Device device) {
        this.device = device;
    }
}
