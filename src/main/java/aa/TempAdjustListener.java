/*
 * Steps the heating setpoint by one. It reads the current temp_status from the activity's status
 * JSON and sends hw_temp_set one lower for kind 0, or one higher for any other kind.
 */
package aa;

import io.reactivex.rxjava3.functions.Consumer;
import app.util.JsonUtil;

import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;

public final class TempAdjustListener implements Consumer {

    public final int kind;

    public final ActivityDeviceThermostatKP1C8 activity;

    public TempAdjustListener(ActivityDeviceThermostatKP1C8 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // A missing or non-numeric temp_status reads as 0, so kind 0 would then send -1.
                // For example, a temp_status of 22 sends 21.
                int asInt = activity.status.path("temp_status").asInt(0);

                activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", asInt - 1));
                return;
            default:
                asInt = activity.status.path("temp_status").asInt(0);

                activity.sendControl(JsonUtil.newObjectNode().put("hw_temp_set", asInt + 1));
                return;
        }
    }

}
