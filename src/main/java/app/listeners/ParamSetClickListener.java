/*
 * Handles three click actions of a KP99C0200 parameter screen, chosen by the index given at
 * construction. Index 0 opens a bottom sheet whose number picker sets the power-on open
 * percentage, seeded from the screen's percentState. Index 1 goes back. Any other index packs the
 * work-direction switch and percentState into a JSON result and closes the screen. percentState
 * must already hold a value before either the picker path or the result path runs.
 */
package app.listeners;

import app.binding.NumberPickerDialogBinding;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.databind.node.BaseJsonNode;
import app.device.infrared.DismissDialogClick;
import app.boiler.linkage.ActionClickListener;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import app.dialog.TransparentBottomSheetDialog;
import app.scene.listener.TimePickerValueListener;
import app.util.JsonUtil;
import app.util.ViewUtils;
import com.fenmedex.neutral.R;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class ParamSetClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200ParamSet paramSet;

    public ParamSetClickListener(ActivityDeviceSmartMotorKP99C0200ParamSet paramSet, int i) {
        this.index = i;
        this.paramSet = paramSet;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceSmartMotorKP99C0200ParamSet paramSet = this.paramSet;
        switch (this.index) {
            case 0:
                final int DEFAULT_FLAG = ActivityDeviceSmartMotorKP99C0200ParamSet.DEFAULT_FLAG;
                paramSet.getClass();
                // A fresh binding and sheet are built on every click, so nothing from an earlier
                // opening is reused.
                NumberPickerDialogBinding inflate = NumberPickerDialogBinding.inflate(LayoutInflater.from(paramSet));
                String string = paramSet.getString(R.string.text_percent_open_power_on);
                inflate.titleText.setText(string);
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(paramSet);
                DismissDialogClick dismissClick = new DismissDialogClick(dialog, 26);
                dialog.setContentView(inflate.root);
                dialog.show();
                BehaviorSubject state = paramSet.percentState;
                // 101 stands for keeping the previous status
                String str = ((Integer) state.getValue()).intValue() == 101 ? paramSet.getString(R.string.text_keep_status) : state.getValue() + "%";
                // For example, a state of 40 shows "40%", while 101 shows the keep-status text.
                inflate.actionText.setText(str);
                NumberPicker numberPicker = inflate.numberPicker;
                numberPicker.setMinValue(0);
                // The top value 101 sits one above 100 to hold the keep-status choice, so the
                // picker covers 0% to 100% plus that one entry.
                numberPicker.setMaxValue(101);
                // Set after the range so the value is not held to the earlier range; unboxing
                // fails if percentState holds no value yet.
                numberPicker.setValue((Integer) state.getValue());
                numberPicker.setFormatter(new DelayFormatter(paramSet, 1));
                ViewUtils.removeFilters(numberPicker);
                numberPicker.setOnValueChangedListener(new TimePickerValueListener(paramSet, inflate, 22));
                inflate.closeButton.setOnClickListener(dismissClick);
                inflate.okButton.setOnClickListener(new ActionClickListener(paramSet, dialog, inflate, 23));
                return;


            case 1:
                int DEFAULT_FLAG2 = ActivityDeviceSmartMotorKP99C0200ParamSet.DEFAULT_FLAG;
                paramSet.onBackPressed();
                return;

            default:
                // The result goes back as a JSON string under "data" with result code
                // RESULT_OK. For example, a checked switch with 101 gives
                // {"work_dir_set":1,"dft_work_percent":101}.
                boolean checked = ((SwitchCompat) paramSet.binding.workDirSwitch).isChecked();
                BaseJsonNode with = JsonUtil.newObjectNode()
                    .put("work_dir_set", (checked ? 1 : 0))
                    .put("dft_work_percent", (Integer) paramSet.percentState.getValue());

                Intent intent = new Intent();
                intent.putExtra("data", with.toString());
                // setResult has to come before finish for the calling screen to receive the data
                // extra.
                paramSet.setResult(Activity.RESULT_OK, intent);
                paramSet.finish();
        }
    }

}
