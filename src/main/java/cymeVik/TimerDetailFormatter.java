/*
 * Labels the detail screen's number-picker values: mode 0 shows each index as the owner's line
 * name, any other mode shows on or off.
 */
package cymeVik;

import android.widget.NumberPicker;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.neutral.R;

public final class TimerDetailFormatter implements NumberPicker.Formatter {

    private final int mode;
    private final ActivityDeviceSmartSwitchKP04C0400TimerDetail owner;

    public TimerDetailFormatter(ActivityDeviceSmartSwitchKP04C0400TimerDetail owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final String format(int param) {
        switch (mode) {
            case 0 -> {
                return owner.getLineName(param);
            }
            default -> {
                // Only 1 maps to on; 0 and any other value show off.
                return param == 1 ? owner.getString(R.string.text_on) : owner.getString(R.string.text_off);
            }
        }
    }
}
