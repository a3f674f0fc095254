/*
 * Consumes the outcome of the KP5C1 IR library download by handing it to an
 * ActivityCallbackDispatcher, whose kind picks the work to do.
 */
package remote;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import infrared.ActivityCallbackDispatcher;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Result of the KP5C1 IR library download (downloadIrLib): 0 caches the library under the device
 * id and makes its "mode" part the screen's modeJson (the next status update then enables the
 * controls), 1 shows the error.
 */
public final class RequestCallback implements Consumer<Object> {
    public final ActivityDeviceInfraredACKP5C1 activity;
    public final int kind;

    public RequestCallback(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 is the success path and any other kind is the error path. A new dispatcher is
        // made on every call, so no dispatcher state carries over between calls.
        if (kind == 0) {
            // The dispatcher's default mapping stores the reply in "RemoteControl" and returns "mode".
            activity.modeJson = (JsonNode) new ActivityCallbackDispatcher(activity, 9).apply(value);
        } else {
            // On this path the dispatcher consumes the value instead of mapping it, so modeJson is
            // left unchanged.
            new ActivityCallbackDispatcher(activity, 7).accept(value);
        }
    }
}
