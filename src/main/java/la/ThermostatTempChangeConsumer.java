/*
 * Turns a temperature step event into a hw_temp_set command one unit below or above the status's
 * temp_status value. Code 0 steps down and any other code steps up; the event carries no data and
 * is only cast.
 */
package la;

import app.util.JsonUtil;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;


public final class ThermostatTempChangeConsumer implements Consumer {

    public final int action;
    public final ActivityDeviceThermostatKP1C12 activity;

    public ThermostatTempChangeConsumer(ActivityDeviceThermostatKP1C12 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        int action = this.action;
        DeviceBaseActivity activity = this.activity;
        switch (action) {
            case 0:
                Unit deviceEvent = (Unit) event;
                // With temp_status 22 the command sets 21; a missing temp_status reads as 0 and
                // sends -1.
                int asInt = activity.status.path("temp_status").asInt(0) - 1;
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", asInt));
                return;
            default:
                Unit deviceEvent2 = (Unit) event;
                int asInt2 = activity.status.path("temp_status").asInt(0) + 1;
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", asInt2));
                return;
        }
    }
}
