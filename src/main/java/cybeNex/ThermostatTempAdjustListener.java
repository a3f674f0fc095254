/*
 * Steps the thermostat setpoint by one for each accepted event: action 0 lowers it and any other
 * code raises it. Both branches start from the reported temp_status rather than a locally held
 * value.
 */
package cybeNex;

import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;

import app.util.JsonUtil;


import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class ThermostatTempAdjustListener implements Consumer<Unit> {

    public final int action;

    public final ActivityDeviceThermostatKP1C11 activity;

    public ThermostatTempAdjustListener(ActivityDeviceThermostatKP1C11 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Unit v) {
        final ActivityDeviceThermostatKP1C11 activity = this.activity;
        switch (action) {
            case 0: {
                // 温度减一
                int tempSet = activity.status.path("temp_status").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", tempSet - 1));
                break;
            }
            default: {
                // A missing temp_status reads as 0. A reading of 22 sends hw_temp_set 23 here and
                // 21 in the decrement branch.
                int tempSet = activity.status.path("temp_status").asInt(0);
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", tempSet + 1));
                break;
            }
        }
    }
}
