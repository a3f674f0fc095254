/*
 * Updates the on or off label of the status picker dialog as the wheel turns.
 */
package cymeVik;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import com.fenmedex.neutral.R;

import app.binding.NumberPickerDialogBinding;

public final class TimerDetailValueChangeListener implements  NumberPicker.OnValueChangeListener{

    private final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    private final NumberPickerDialogBinding binding;
    private final boolean on;

    public TimerDetailValueChangeListener(
            ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, NumberPickerDialogBinding binding, boolean on) {

        this.activity = activity;
        this.binding = binding;
        this.on = on;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Context context = activity;
        // The label comes from the flag fixed when the listener was made, not from oldVal or
        // newVal, so it shows the same text for every change.
        binding.textValue.setText(context.getString(on ? R.string.text_on : R.string.text_off));

    }
}
