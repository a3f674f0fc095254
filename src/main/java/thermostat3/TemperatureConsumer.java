/*
 * Reacts to RxJava emissions for the thermostat's temperature controls, and the action code set at
 * construction chooses the branch. An error consumer shows the throwable's localized message as a
 * toast. The step consumers read temp_status from the activity's status node and send hw_temp_set
 * one below or one above it. Each step reads status at the moment of the tap, so repeated taps
 * before status changes send the same target.
 */
package thermostat3;

import app.dialog.ToastHelper;
import app.util.JsonUtil;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class TemperatureConsumer implements Consumer {
    // 0 shows an error, 1 lowers the set temperature, anything else raises it
    public final int action;
    public final ActivityDeviceThermostatKP1C3 activity;

    public TemperatureConsumer(ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP1C3;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        int i = this.action;
        DeviceBaseActivity deviceBaseActivity = this.activity;
        switch (i) {
            case 0:
                // The cast holds only when this consumer receives errors; a non-Throwable emission
                // fails here.
                Throwable error = (Throwable) obj;
                int i2 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                deviceBaseActivity.getClass();
                ToastHelper.show(deviceBaseActivity, error.getLocalizedMessage());
                return;
            case 1:
                Unit deviceEvent = (Unit) obj;
                int i3 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // The step is taken from temp_status rather than a previous set value: 22 sends
                // 21, and a missing temp_status reads as 0 and sends -1.
                int asInt = deviceBaseActivity.status.path("temp_status").asInt(0);
                deviceBaseActivity.sendParams(JsonUtil.newObjectNode().put("hw_temp_set", asInt - 1));
                return;
            default:
                Unit deviceEvent2 = (Unit) obj;
                int i4 = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Mirrors the step down: temp_status 22 sends hw_temp_set 23, and a missing value
                // sends 1.
                int asInt2 = deviceBaseActivity.status.path("temp_status").asInt(0);
                deviceBaseActivity.sendParams(JsonUtil.newObjectNode().put("hw_temp_set", asInt2 + 1));
                return;
        }
    }
}
