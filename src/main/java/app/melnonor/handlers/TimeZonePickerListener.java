/*
 * Rebuilds the time-zone label on the sheet whenever one of its three pickers moves. Those pickers
 * are the sign, hour and minute pickers in e, f and g, and the label is in h. Mode says which
 * picker this listener is attached to. That picker's value comes from newVal, and the other two
 * are read from the binding. For example, a sign of 1, hour 8 and minute 30 gives "GMT+08:30", and
 * a sign of 0 gives "GMT-08:30". %02d pads single digits, so 5 becomes "05".
 */
package app.melnonor.handlers;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.SevenSlotBinding;

import java.util.Locale;

public final class TimeZonePickerListener implements NumberPicker.OnValueChangeListener {
    private final int mode;

    private final SevenSlotBinding binding;

    public TimeZonePickerListener(SevenSlotBinding binding, int mode) {
        this.mode = mode;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            // The sign picker changed. Any nonzero new value means plus.
            case 0: {
                int hourVal = ((NumberPicker) binding.f).getValue();
                int minuteVal = ((NumberPicker) binding.g).getValue();

                ((TextView) binding.h).setText(String.format(
                        Locale.getDefault(),
                        "GMT%s%02d:%02d", newVal != 0 ? "+" : "-", hourVal, minuteVal));
                break;
            }
            // The hour picker changed, so newVal supplies the hours.
            case 1: {
                int signVal = ((NumberPicker) binding.e).getValue();
                int minuteVal = ((NumberPicker) binding.g).getValue();

                ((TextView) binding.h).setText(String.format(
                        Locale.getDefault(),
                        "GMT%s%02d:%02d", signVal != 0 ? "+" : "-", newVal, minuteVal));
                break;
            }
            // Any mode other than 0 or 1 is treated as a minutes change, with newVal supplying the
            // minutes.
            default: {
                int signVal = ((NumberPicker) binding.e).getValue();
                int hourVal = ((NumberPicker) binding.f).getValue();

                ((TextView) binding.h).setText(String.format(
                        Locale.getDefault(),
                        "GMT%s%02d:%02d", signVal != 0 ? "+" : "-", hourVal, newVal));
            }
        }
    }
}
