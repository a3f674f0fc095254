/*
 * Labels number-picker positions for the parameter sheets, with mode selecting the rule: the
 * display-mode text, the support flag, the run mode, or a level label from formatLevel. Mode 3 and
 * the default branch both call formatLevel, so the intensity picker (3) and the brightness picker
 * (4) show the same kind of labels.
 */
package app.melnonor.handlers;

import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.neutral.R;

public final class PickerValueFormatter implements NumberPicker.Formatter {
    private final int mode;

    private final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public PickerValueFormatter(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (mode) {
            case 0: {
                return activity.formatDisplayMode(value);
            }
            case 1: {
                // Only position 1 reads as supported; 0 and any other position read as not
                // supported.
                return activity.getString(value == 1 ? R.string.text_support : R.string.text_not_supported);
            }
            case 2: {
                // Only position 0 reads as heat recovery; every other position reads as bypass.
                return activity.getString(value == 0 ? R.string.text_heat_recovery : R.string.text_bypass);
            }
            case 3: {
                return activity.formatLevel(value);
            }
            default: {
                return activity.formatLevel(value);
            }
        }
    }
}
