package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimerDetail;

import io.reactivex.rxjava3.functions.Function;
import timer.TimerDialogs;

/** The thermostat timer editor's labels by kind: 0 the mode, 1 the fan speed, 2 the swing, 3 the power state. */
public final class ValueMapper implements Function {
    public final ActivityDeviceThermostatTimerDetail activity;
    public final int kind;

    public ValueMapper(ActivityDeviceThermostatTimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        int index = (Integer) value;
        switch (kind) {
            case 0:
                return TimerDialogs.label(activity.modeArray, index);
            case 1:
                return TimerDialogs.label(activity.fanArray, index);
            case 2:
                return TimerDialogs.label(activity.swingArray, index);
            default:
                return activity.getPowerText(index);
        }
    }
}
