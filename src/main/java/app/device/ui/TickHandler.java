/*
 * Maps each poll tick of the infrared learning dialog to one fresh service query for the device. A
 * poll interval therefore yields a stream of learning-state replies.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;

import app.api.DeviceApi;
import app.util.JsonUtil;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

/**
 * Turns each poll tick of the learning dialog into a query of the device's learning state: the
 * study status and the brand and model the device recognised.
 */
public final class TickHandler implements Function<Long, Single<JsonNode>> {
    public final ActivityDeviceInfraredACLearnDialog activity;
    public final int kind;

    public TickHandler(ActivityDeviceInfraredACLearnDialog activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Single<JsonNode> apply(Long tick) {
        // The tick value is ignored. The object names the three fields to fetch, ir_study,
        // ir_lib_pp and ir_lib_xh, with 0 and "" as their values.
        ObjectNode keys = JsonUtil.newObjectNode()
                .put("ir_study", 0)
                .put("ir_lib_pp", "")
                .put("ir_lib_xh", "");
        return DeviceApi.getFromService(activity.device.deviceId, keys);
    }
}
