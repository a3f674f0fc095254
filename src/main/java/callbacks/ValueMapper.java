/*
 * RxJava function mapping an Integer index to a display label for one of two screens. The
 * constructor that was used decides the branch, since exactly one of activity and actionEditor is
 * non-null.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimerDetail;

import io.reactivex.rxjava3.functions.Function;
import com.fenmedex.app.device.thermostat.ActivityDeviceKP01C1501HighOrderModeSetAction;
import k01c0500timer.TimerDetailSheets;

/**
 * The thermostat timer editor's labels by kind: 0 the mode, 1 the fan speed, 2 the swing, 3 the power state.
 * Built with the KP01C1501 action editor: 0 the power setting, 1 the mode, others the fan.
 */
public final class ValueMapper implements Function {
    public final ActivityDeviceThermostatTimerDetail activity;
    public final ActivityDeviceKP01C1501HighOrderModeSetAction actionEditor;
    public final int kind;

    public ValueMapper(ActivityDeviceThermostatTimerDetail activity, int kind) {
        this.activity = activity;
        this.actionEditor = null;
        this.kind = kind;
    }

    public ValueMapper(ActivityDeviceKP01C1501HighOrderModeSetAction actionEditor, int kind) {
        this.activity = null;
        this.actionEditor = actionEditor;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        // The value must be an Integer; it is unboxed once for both branches.
        int index = (Integer) value;
        // The action editor is checked first. Its kinds mean power, mode and fan, which differ
        // from the timer editor's kinds below.
        if (actionEditor != null) {
            switch (kind) {
                case 0:
                    return actionEditor.getPowerText(index);
                case 1:
                    return TimerDetailSheets.label(actionEditor.modeArray, index);
                default:
                    return TimerDetailSheets.label(actionEditor.fanArray, index);
            }
        }
        switch (kind) {
            case 0:
                return TimerDetailSheets.label(activity.modeArray, index);
            case 1:
                return TimerDetailSheets.label(activity.fanArray, index);
            case 2:
                return TimerDetailSheets.label(activity.swingArray, index);
            // Kind 3 and any kind above 2 give the power text.
            default:
                return activity.getPowerText(index);
        }
    }
}
