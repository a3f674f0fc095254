/*
 * Keeps a picker dialog's actionText in step with its NumberPicker. Each change rewrites the text
 * from newVal using the same rule as TimerPickerFormatter for the same mode: minute plurals for
 * modes 0 and 1, and the power strings for mode 2 and above. Only the label is touched; nothing is
 * written back to detail, which is left to the dialog's OK handler.
 */
package app.device.ui;

import android.widget.NumberPicker;

import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.neutral.R;

import app.binding.NumberPickerDialogBinding;

public final class TimerValueChangeListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final ActivityDeviceLoopTimerDetail detail;
    public final NumberPickerDialogBinding binding;

    public TimerValueChangeListener(ActivityDeviceLoopTimerDetail detail, NumberPickerDialogBinding binding, int mode) {
        this.mode = mode;
        this.detail = detail;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only newVal is used, so a change from 3 to 4 and a change from 9 to 4 set the same text.
        switch (this.mode) {
            case 0:
                binding.actionText.setText(detail.getResources().getQuantityString(R.plurals.text_minute2, newVal, newVal));
                break;
            case 1:
                binding.actionText.setText(detail.getResources().getQuantityString(R.plurals.text_minute2, newVal, newVal));
                break;
            case 2:
                binding.actionText.setText(newVal == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power));
                break;
            default:
                binding.actionText.setText(newVal == 0 ? detail.getString(R.string.text_open_power) : detail.getString(R.string.text_close_power));
                break;
        }
    }
}
