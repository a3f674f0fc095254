/*
 * Turns number-picker positions into display labels for the parameter screen, with the mode
 * choosing the rule. Mode 0 shows 0 as the close label and other values as whole degrees. Mode 1
 * shows 1 as sensitive and anything else as standard. All other modes map positions to half-degree
 * steps.
 */
package app.json;

import android.widget.NumberPicker;

import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.neutral.R;

import java.util.Locale;

public final class KP1C1800ParamFormatter implements NumberPicker.Formatter {
    public final int mode;
    public final KP1C1800ParamSetActivity activity;

    public KP1C1800ParamFormatter(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        KP1C1800ParamSetActivity activity = this.activity;
        return switch (mode) {
            case 0 -> {
                yield value == 0
                        ? activity.getString(R.string.text_close)
                        : String.format(Locale.getDefault(), "%d℃", value);
            }
            case 1 -> {
                yield value == 1
                        ? activity.getString(R.string.text_sensitive)
                        : activity.getString(R.string.text_standard);
            }
            case 2 -> {
                // Counting 5v - 90 tenths gives half-degree steps centred on position 18: 0 gives
                // -9.0℃, 17 gives -0.5℃ and 36 gives 9.0℃.
                yield String.format(Locale.getDefault(), "%.1f℃", 0.1f * (5 * value - 90));
            }
            default -> {
                // Half-degree steps from zero, so 3 gives 1.5℃. The decimal separator follows the
                // default locale.
                yield String.format(Locale.getDefault(), "%.1f℃", 0.1f * (0 + 5 * value));
            }
        };
    }
}
