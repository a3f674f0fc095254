/*
 * Acts as an RxJava Consumer for the thermostat screen, with a role set by the action code. Action
 * 0 shows a received error's localized message as a toast, action 1 lowers the setpoint by one,
 * and any other value raises it by one.
 */
package app.thermostat.click;

import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.dialog.ToastHelper;
import app.util.JsonUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatResultConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatKP1C4 thermostat;

    public ThermostatResultConsumer(ActivityDeviceThermostatKP1C4 thermostat, int action) {
        this.action = action;
        this.thermostat = thermostat;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0:
                // Action 0 must only receive errors, because the cast fails for anything that is
                // not a Throwable.
                Throwable throwable = (Throwable) obj;
                int i = ActivityDeviceThermostatKP1C4.TAG;
                ToastHelper.show(thermostat, throwable.getLocalizedMessage());
                return;
            case 1:
                int i2 = ActivityDeviceThermostatKP1C4.TAG;
                // The new setpoint is based on temp_status, or 0 when it is missing. For example,
                // temp_status 22 sends hw_temp_set 21 here and 23 in the default branch.
                int temp = thermostat.status.path("temp_status").asInt(0);
                thermostat.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", temp - 1));
                return;
            default:
                int i3 = ActivityDeviceThermostatKP1C4.TAG;
                int temp2 = thermostat.status.path("temp_status").asInt(0);
                thermostat.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", temp2 + 1));
                return;
        }
    }
}
