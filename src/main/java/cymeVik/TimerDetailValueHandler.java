/*
 * Serves the timer detail screen's reactive streams in two roles: as a Consumer it writes an
 * incoming string into the time, weekday, status or line label chosen by mode, and as a Function
 * it turns a value into display text.
 */
package cymeVik;

import android.widget.TextView;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.neutral.R;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class TimerDetailValueHandler implements Consumer, Function {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400TimerDetail owner;

    public TimerDetailValueHandler(ActivityDeviceSmartSwitchKP04C0400TimerDetail owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object param) {
        switch (mode) {
            case 0 -> {
                ((TextView) owner.binding.textTime).setText((String) param);
            }
            case 1 -> {
                ((TextView) owner.binding.textWeek).setText((String) param);
            }
            case 2 -> {
                ((TextView) owner.binding.textStatus).setText((String) param);
            }
            default -> {
                ((TextView) owner.binding.textLine).setText((String) param);
            }
        }
    }

    @Override
    public Object apply(Object param) {
        // The Function modes do not line up with the Consumer modes: the on or off text is
        // produced by mode 0 but shown by mode 2.
        switch (mode) {
            case 0 -> {
                return owner.getString(((Boolean) param).booleanValue() ? R.string.text_on : R.string.text_off);
            }
            default -> {
                return owner.getLineName((Integer) param);
            }
        }
    }
}
