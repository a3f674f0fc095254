/*
 * Carries one final device count. The list constructor takes it from the list size, so a list of
 * three devices gives 3.
 */
package event;

import app.util.EventBus;

import java.util.List;

/**
 * Posted sticky with the number of devices shown, for the device count on the home header.
 */
public final class DeviceSummary implements EventBus.Event {

    public final int count;

    public DeviceSummary(int count) {
        this.count = count;
    }

    /** A null list counts as no devices. */
    public DeviceSummary(List<?> devices) {
        this(devices == null ? 0 : devices.size());
    }
}
