/*
 * RxJava Consumer for NearbyDeviceActivity with three roles chosen by kind. It drops a device from
 * the list once a DeviceAddedEvent reports it added, passes a JSON reply to handleDeviceResponse,
 * or redraws using the activity's current state.
 */
package app.callback;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.adapter.Device;

import event.DeviceAddedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class NearbyDeviceCallback implements Consumer {

    public final int kind;
    public final NearbyDeviceActivity activity;

    public NearbyDeviceCallback(NearbyDeviceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override public final void accept(Object obj) {
        NearbyDeviceActivity this_ = this.activity;
        switch (this.kind) {
        case 0:
            DeviceAddedEvent event = (DeviceAddedEvent) obj;
            Device nearby_device = event.device;
            String deviceId = nearby_device.deviceId;
            // Removal is by deviceId. The default branch ignores obj entirely.
            this_.adapter.removeDevice(deviceId);
            return;
        case 1:
            JsonNode result = (JsonNode) obj;
            this_.handleDeviceResponse(result);
            break;
        default:
            this_.update(this_.state);
            break;
        }
    }
}
