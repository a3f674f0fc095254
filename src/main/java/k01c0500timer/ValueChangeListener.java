/*
 * Maps an Integer from the screen's holders to the label shown for it, one instance per kind, as
 * an RxJava Function.
 */
package k01c0500timer;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500TimerDetail;

import io.reactivex.rxjava3.functions.Function;

/** Labels the K01C0500 timer detail's values: 0 the fan, 1 the power setting, others the mode. */
public final class ValueChangeListener implements Function {

    public final ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail;
    public final int kind;

    public ValueChangeListener(ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 0:
                // An unset fan (-1) gives an empty label.
                return TimerDetailSheets.label(detail.fanArray, (Integer) value);
            case 1:
                return detail.getPowerText((Integer) value);
            default:
                // Kind 2 and any kind above it map the mode.
                return TimerDetailSheets.label(detail.modeArray, (Integer) value);
        }
    }
}
