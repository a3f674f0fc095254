/*
 * Turns one RxJava callback into a thermostat action chosen by a type code fixed at construction.
 * Code 0 shows the error's message as a toast, code 1 sends a setpoint one below the reported
 * temp_status, and any other code sends one above it.
 */
package app.thermostat.listener2;

import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;

import app.dialog.ToastHelper;

import io.reactivex.rxjava3.functions.Consumer;

import app.util.JsonUtil;

public final class ThermostatActionConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatKP1C5 activity;

    public ThermostatActionConsumer(ActivityDeviceThermostatKP1C5 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        int i = type;
        ActivityDeviceThermostatKP1C5 obj = activity;
        Object arg = o;
        switch (i) {
            case 0: {
                Throwable err = (Throwable) arg;
                ToastHelper.show(obj, err.getLocalizedMessage());
                break;
            }
            case 1: {
                // A missing temp_status reads as 0, so this case would then send -1. With a status
                // of 22 it sends 21.
                int intValue = obj.status.path("temp_status").asInt(0);
                obj.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", intValue - 1));
                break;
            }
            default: {
                int intValue = obj.status.path("temp_status").asInt(0);
                obj.sendCommand(JsonUtil.newObjectNode().put("hw_temp_set", intValue + 1));
                break;
            }
        }
    }
}
