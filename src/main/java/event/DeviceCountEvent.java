package event;

/**
 * Posted sticky with the number of devices known to the app.
 */
public final class DeviceCountEvent {

    public final int count;

    public DeviceCountEvent(int count) {
        this.count = count;
    }
}
