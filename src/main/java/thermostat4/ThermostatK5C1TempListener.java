/*
 * Used as an RxJava Consumer. For each event it sends a hw_temp_set command one below
 * activity.tempStatus when action is 0, and one above it for any other action. The event value
 * itself is ignored.
 */
package thermostat4;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

import app.util.JsonUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Lowers ({@code action} 0) or raises the K5C1 set temperature by one step.
 */
public final class ThermostatK5C1TempListener implements Consumer {

    public final int action;
    public final ActivityDeviceThermostatK5C1 activity;

    public ThermostatK5C1TempListener(ActivityDeviceThermostatK5C1 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object event) {
        switch (action) {
            case 0: {
                // No range check is applied here; for example, a tempStatus of 20 sends 19.
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", activity.tempStatus - 1));
            }
            break;
            default: {
                activity.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", activity.tempStatus + 1));
            }
            break;
        }
    }
}
