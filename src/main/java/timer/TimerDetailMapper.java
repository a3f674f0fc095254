/*
 * Turns the K5C6 timer editor's stored indexes into the text shown for them, looked up in the
 * activity's label arrays or its power texts.
 */
package timer;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6TimerDetail;

import io.reactivex.rxjava3.functions.Function;
import k01c0500timer.TimerDetailSheets;

/** The K5C6 timer editor's labels by kind: 0 the mode, 1 the fan speed, 2 the power state. */
public final class TimerDetailMapper implements Function<Object, Object> {
    public final ActivityDeviceThermostatK5C6TimerDetail activity;
    public final int kind;

    public TimerDetailMapper(ActivityDeviceThermostatK5C6TimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // Every kind reads an Integer index; for example, mode index 1 gives the second entry of
        // modeArray through label.
        int index = (Integer) value;
        switch (kind) {
            case 0:
                return TimerDetailSheets.label(activity.modeArray, index);
            case 1:
                return TimerDetailSheets.label(activity.fanArray, index);
            default:
                // Kind 2 and any unlisted kind use getPowerText, the same texts the power picker
                // lists.
                return activity.getPowerText(index);
        }
    }
}
