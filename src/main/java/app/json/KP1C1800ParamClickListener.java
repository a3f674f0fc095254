/*
 * Handles clicks on the thermostat parameter screen, with the mode fixed at construction. Modes 0
 * to 3 open a number-picker bottom sheet for one parameter (antifreeze, temperature correction,
 * tolerance, temperature monitoring), starting from the value in the activity's matching
 * BehaviorSubject. Mode 4 goes back. Any other mode gathers every value into a JSON string and
 * returns it to the caller as the activity result.
 */
package app.json;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.neutral.R;

import app.dialog.TransparentBottomSheetDialog;
import app.boiler.linkage.ActionClickListener;
import app.device.infrared.DismissDialogClick;
import app.util.JsonUtil;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class KP1C1800ParamClickListener implements View.OnClickListener {
    public final int mode;
    public final KP1C1800ParamSetActivity activity;

    public KP1C1800ParamClickListener(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KP1C1800ParamSetActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                String title = activity.getString(R.string.text_antifreeze_protection);
                BehaviorSubject stateValue = activity.antifreezeValue;
                KP1C1800ParamFormatter formatter = activity.pickerListener;
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();
                binding.title.setText(title);
                // The picker opens on the subject's current value, which must already be an
                // Integer for the unboxing cast.
                activity.setupNumberPicker(binding.numberPicker, 0, 12, (Integer) stateValue.getValue(), formatter);
                binding.closeButton.setOnClickListener(new DismissDialogClick(dialog, 10));
                // Confirming dismisses the sheet and pushes the chosen value into antifreezeValue,
                // which the default branch later reads when building the result.
                binding.okButton.setOnClickListener(new KP1C1800DialogConfirmListener(dialog, binding, stateValue, 0));
            }
            case 1 -> {
                String title = activity.getString(R.string.text_temp_correction);
                BehaviorSubject stateValue = activity.tempCalibrationValue;

                // Formatter mode 2 shows value v as (5v - 90) / 10 degrees, so 0 reads -9.0℃, 18
                // reads 0.0℃ and 36 reads 9.0℃.
                activity.showValuePicker(
                        0,
                        36,
                        -9,
                        new KP1C1800ParamFormatter(activity, 2),
                        stateValue,
                        title
                );

            }
            case 2 -> {
                String title = activity.getString(R.string.text_temp_tolerance);
                BehaviorSubject stateValue = activity.toleranceValue;
                // Formatter mode 3 shows v as v / 2 degrees, so 1 reads 0.5℃ and 18 reads 9.0℃.
                activity.showValuePicker(
                        1,
                        18,
                        0,
                        new KP1C1800ParamFormatter(activity, 3),
                        stateValue,
                        title
                );
            }
            case 3 -> {
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(activity);
                dialog.setContentView(binding.root);
                dialog.show();
                String title = activity.getString(R.string.text_temperature_monitoring);
                binding.title.setText(title);
                BehaviorSubject stateValue = activity.tempDeltaValue;
                // The stored delta is folded into a two-position picker. A delta of 2 opens on
                // position 1, which formatter mode 1 labels sensitive; any other value opens on
                // position 0, labelled standard.
                int value1 = ((Integer)stateValue.getValue()).intValue()== 2?1:0;
                activity.setupNumberPicker(
                        binding.numberPicker, 0, 1,
                        value1,
                        new KP1C1800ParamFormatter(activity, 1));

                binding.closeButton.setOnClickListener(new DismissDialogClick(dialog, 8));
                binding.okButton.setOnClickListener(new ActionClickListener(activity, dialog, binding, 19));
            }
            case 4 -> {
                activity.onBackPressed();
            }
            default -> {
                // antif and active_relay are always included. The three subject-backed values are
                // added only when their subject exists, and LD_rever only when its switch is
                // visible.
                boolean isRelaySwitch = ((SwitchCompat) activity.binding.relaySwitch).isChecked();
                ObjectNode param = JsonUtil.newObjectNode()
                        .put("antif", (Integer) activity.antifreezeValue.getValue())
                        .put("active_relay", isRelaySwitch);
                var stateValue = activity.tempCalibrationValue;
                if (stateValue != null) {
                    param.put("rf_temp_cal", (Integer)stateValue.getValue());
                }
                stateValue = activity.toleranceValue;
                if (stateValue != null) {
                    param.put("rf_tolr", (Integer)stateValue.getValue());
                }
                stateValue = activity.tempDeltaValue;
                if (stateValue != null) {
                    param.put("temp_delt", (Integer)stateValue.getValue());
                }
                if (((SwitchCompat) activity.binding.levelReversalSwitch).getVisibility() == View.VISIBLE) {
                    // The switch state is sent as 1 or 0 rather than as a boolean.
                    param.put("LD_rever", ((SwitchCompat) activity.binding.levelReversalSwitch).isChecked() ? 1 : 0);
                }
                Intent intent = new Intent();
                // The parameters reach the caller as a JSON string under the data extra. finish
                // follows setResult so the result is delivered.
                intent.putExtra("data", param.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }
}
