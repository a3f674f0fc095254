/*
 * Confirms a number picker dialog opened from the KD06P0100 screen: it reads the picker value,
 * sends it to the device as a one-field JSON command and closes the dialog. The option code picks
 * the setting (0 setpoint, 1 gear, anything else mode). The activity's currentControl picks the
 * line suffix and is read at click time, not when the dialog opened.
 */
package kd06p0100;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.kd06p0100.KD06P0100Activity;

import app.util.JsonUtil;

public final class Kd06p0100PickerConfirmListener implements View.OnClickListener {
    public final int option;
    public final KD06P0100Activity activity;
    public final NumberPickerDialogBinding picker;
    public final BottomSheetDialog dialog;

    public Kd06p0100PickerConfirmListener(KD06P0100Activity kD06P0100Activity, NumberPickerDialogBinding numberPickerDialogBinding, BottomSheetDialog bottomSheetDialog, int i) {
        this.option = i;
        this.activity = kD06P0100Activity;
        this.picker = numberPickerDialogBinding;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {

        int i = this.option;
        AppCompatDialog dialogHandle = this.dialog;
        NumberPickerDialogBinding numberPickerDialogBinding = this.picker;
        KD06P0100Activity kD06P0100Activity = this.activity;

        switch (i) {

            case 0:
                int i2 = KD06P0100Activity.DEFAULT_VALUE;
                // Example: with currentControl 1 and option 0, a picker value of 30 sends an
                // object with temp_set2 set to 30.
                int value = numberPickerDialogBinding.numberPicker.getValue();
                String str = kD06P0100Activity.currentControl == 1 ? "temp_set2" : "temp_set1";
                kD06P0100Activity.sendCommand(JsonUtil.newObjectNode().put(str, value));

                // Dismissing after the send means an exception thrown by sendCommand leaves the
                // dialog open.
                dialogHandle.dismiss();
                break;

            case 1:
                int i3 = KD06P0100Activity.DEFAULT_VALUE;
                int value2 = numberPickerDialogBinding.numberPicker.getValue();
                String str2 = kD06P0100Activity.currentControl == 1 ? "gear2" : "gear1";
                kD06P0100Activity.sendCommand(JsonUtil.newObjectNode().put(str2, value2));

                dialogHandle.dismiss();
                break;

            // Any option other than 0 or 1 writes the mode key.
            default:
                int i4 = KD06P0100Activity.DEFAULT_VALUE;
                int value3 = numberPickerDialogBinding.numberPicker.getValue();
                String str3 = kD06P0100Activity.currentControl == 1 ? "mode2" : "mode1";
                kD06P0100Activity.sendCommand(JsonUtil.newObjectNode().put(str3, value3));

                dialogHandle.dismiss();
                break;
        }
    }
}
