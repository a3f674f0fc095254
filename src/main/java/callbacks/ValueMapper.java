package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceKP01C1501HighOrderModeSetAction;

import io.reactivex.rxjava3.functions.Function;
import k01c0500timer.TimerDetailSheets;

/** Labels the KP01C1501 action editor's values: 0 the power setting, 1 the mode, others the fan. */
public final class ValueMapper implements Function {

    public final ActivityDeviceKP01C1501HighOrderModeSetAction activity;
    public final int kind;

    public ValueMapper(ActivityDeviceKP01C1501HighOrderModeSetAction activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                return activity.getPowerText((Integer) value);
            case 1:
                return TimerDetailSheets.label(activity.modeArray, (Integer) value);
            default:
                return TimerDetailSheets.label(activity.fanArray, (Integer) value);
        }
    }
}
