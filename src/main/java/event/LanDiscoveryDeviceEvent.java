/*
 * Wraps one LocalDiscoverService.DeviceInfo in a final field, so subscribers on the app's EventBus
 * receive the reported device as one object.
 */
package event;

import app.util.EventBus;

import com.fenmedex.app.service.LocalDiscoverService;

/**
 * Posted when a device being configured has reported itself on the local network.
 */
public final class LanDiscoveryDeviceEvent implements EventBus.Event {

    public final LocalDiscoverService.DeviceInfo deviceInfo;

    public LanDiscoveryDeviceEvent(LocalDiscoverService.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
