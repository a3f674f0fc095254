/*
 * Rewrites the dialog's actionText each time a KP01C1530 parameter picker moves, choosing how to
 * label the new value by mode.
 */
package app.melnonor.handlers;

import app.binding.NumberPickerDialogBinding;

import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.neutral.R;

/**
 * Value listener for KP01C1530ParamSet
 */

public final class KP01C1530ParamValueListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;
    public final NumberPickerDialogBinding binding;

    public KP01C1530ParamValueListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, NumberPickerDialogBinding binding, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        switch (mode){
            case 0:
                binding.actionText.setText(activity.formatValue(newVal));
                break;
            case 1:
                binding.actionText.setText(activity.
                        getString(newVal == 1 ? R.string.text_support : R.string.text_not_supported));
                break;
            case 2:
                // 0 shows heat recovery and any other value shows bypass.
                binding.actionText.setText(activity.
                        getString(newVal == 0 ? R.string.text_heat_recovery : R.string.text_bypass));
                break;
            case 3:
                binding.actionText.setText(activity.formatLevel(newVal));
                break;
            // Mode 3 and every mode above it share formatLevel.
            default:
                binding.actionText.setText(activity.formatLevel(newVal));
                break;
        }
    }
}
