/*
 * RxJava function that turns a timer detail index into its display text; its String result suits
 * TimerValueConsumer's text kinds.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatKP01C1501TimerDetail;

import io.reactivex.rxjava3.functions.Function;
import k01c0500timer.TimerDetailSheets;

/** Labels the KP01C1501 timer detail's values: 0 the fan, 1 the power setting, others the mode. */
public final class TimerValueMapper implements Function {

    public final ActivityDeviceThermostatKP01C1501TimerDetail detail;
    public final int kind;

    public TimerValueMapper(ActivityDeviceThermostatKP01C1501TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // The value must be an Integer index; TimerDetailSheets.label picks its entry in
                // fanArray.
                return TimerDetailSheets.label(detail.fanArray, (Integer) value);
            case 1:
                return detail.getPowerText((Integer) value);
            // Any kind other than 0 and 1 labels the index from modeArray.
            default:
                return TimerDetailSheets.label(detail.modeArray, (Integer) value);
        }
    }
}
