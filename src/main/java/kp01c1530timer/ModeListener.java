/*
 * Turns an Integer from the screen's holders into display text, one instance per kind: mode and
 * fan through their label lists, and power through getPowerText.
 */
package kp01c1530timer;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530TimerDetail;

import io.reactivex.rxjava3.functions.Function;
import k01c0500timer.TimerDetailSheets;

/** Labels the KP01C1530 timer detail's values: 0 the mode, 1 the fan, others the power setting. */
public final class ModeListener implements Function {

    public final ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail;
    public final int kind;

    public ModeListener(ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // An unset index (-1) or one past the list gives an empty string.
                return TimerDetailSheets.label(detail.modeArray, (Integer) value);
            case 1:
                return TimerDetailSheets.label(detail.fanArray, (Integer) value);
            default:
                // Kind 2 and any kind above it come here.
                return detail.getPowerText((Integer) value);
        }
    }
}
