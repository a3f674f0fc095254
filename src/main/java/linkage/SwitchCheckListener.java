/*
 * Handles the back, confirm and correction controls of the KP1C14 parameter screen through the
 * activity's tempCorrection field. The correction picker changes that field and the title text
 * only when its OK button is tapped; confirm then returns whatever the field holds, and back
 * leaves without a result.
 */
package linkage;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.NumberPickerDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.neutral.R;

import java.util.Locale;

/**
 * Controls of the KP1C14 parameter screen: kind 0 leaves without saving, 1 returns the correction
 * in "tempCorrection", and 2 opens a picker for the correction from -9 to 9 ℃.
 */
public final class SwitchCheckListener implements View.OnClickListener {

    public static final int MIN_CORRECTION = -9;
    public static final int MAX_CORRECTION = 9;

    public final int kind;
    public final ActivityDeviceBoilerCompanionKP1C14ParamSet activity;

    public SwitchCheckListener(ActivityDeviceBoilerCompanionKP1C14ParamSet activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceBoilerCompanionKP1C14ParamSet activity = this.activity;
        switch (kind) {
            case 0:
                // Finishing without setResult leaves the default RESULT_CANCELED, so the caller
                // receives no tempCorrection.
                activity.finish();
                return;
            case 1: {
                Intent data = new Intent();
                data.putExtra("tempCorrection", activity.tempCorrection);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                return;
            }
            default: {
                NumberPickerDialogBinding picker = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                picker.titleText.setText(R.string.text_temp_correction);
                NumberPicker numberPicker = picker.numberPicker;
                // Positions 0 to 18 stand for -9 to 9 ℃.
                numberPicker.setMinValue(0);
                // The top position is 9 - (-9) = 18, giving 19 positions.
                numberPicker.setMaxValue(MAX_CORRECTION - MIN_CORRECTION);
                // The formatter shifts back to degrees: position 12 shows 12 + (-9) = 3 ℃.
                numberPicker.setFormatter(value -> String.format(Locale.getDefault(), "%d ℃", value + MIN_CORRECTION));
                // A stored value outside -9..9 is clamped before shifting, e.g. 12 becomes 9,
                // which is position 18.
                numberPicker.setValue(Math.max(MIN_CORRECTION, Math.min(MAX_CORRECTION, activity.tempCorrection)) - MIN_CORRECTION);
                // Blocking descendant focus keeps the picker's text field from taking focus and
                // opening the keyboard, so the value changes only by scrolling.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(picker.getRoot());
                dialog.show();
                // Closing drops the picked position; tempCorrection keeps its earlier value.
                picker.closeButton.setOnClickListener(v -> dialog.dismiss());
                picker.okButton.setOnClickListener(v -> {
                    // Shifts the position back: position 5 stores 5 + (-9) = -4, which the confirm
                    // control later returns.
                    activity.tempCorrection = numberPicker.getValue() + MIN_CORRECTION;
                    activity.binding.titleView.setText(String.format(Locale.getDefault(), "%d ℃", activity.tempCorrection));
                    dialog.dismiss();
                });
            }
        }
    }
}
