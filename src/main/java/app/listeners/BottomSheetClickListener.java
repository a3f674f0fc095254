/*
 * Handles taps on the entries of a bottom-sheet menu on the smart-motor device screen, choosing
 * what to do by the action code fixed at construction. Code 0 opens device settings, code 1
 * launches the timer screen, and codes 2 and 3 launch the mode and parameter screens for a result,
 * copying current status values into the launch intent. Any other code opens a delay picker dialog
 * whose formatter, value listener and buttons all point back at the same device screen. Every
 * branch ends by dismissing the sheet passed in.
 */
package app.listeners;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.NumberPicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP09C0200ModeConfig;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200ParamSet;
import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200Timer;

import app.binding.NumberPickerDialogBinding;
import app.device.infrared.DismissDialogClick;
import app.dialog.TransparentBottomSheetDialog;
import app.json.DeviceUtils;
import app.scene.listener.TimePickerValueListener;
import app.ui.DeviceActionClickListener;
import app.util.ViewUtils;

public final class BottomSheetClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 3 have their own branches, and any other value,
     * including negatives, falls to the delay-picker branch.
     */
    public final int action;
    public final ActivityDeviceSmartMotorKP99C0200 device;
    public final BottomSheetDialog sheet;

    public BottomSheetClickListener(ActivityDeviceSmartMotorKP99C0200 device, BottomSheetDialog sheet, int action) {
        this.action = action;
        this.device = device;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int dft = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;
                device.openDeviceSettings();
                sheet.dismiss();
                return;
            case 1:
                int dft_ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;

                Intent intent = new Intent(device, ActivityDeviceSmartMotorKP99C0200Timer.class);
                // Passes the screen's device field to the timer screen under the key "device"; no
                // result is requested, so nothing comes back to this screen.
                intent.putExtra("device", device.device);
                device.startActivity(intent);
                sheet.dismiss();
                return;
            case 2:
                int dft__ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;

                Intent intent2 = new Intent(device, ActivityDeviceSmartMotorKP09C0200ModeConfig.class);
                // Each mode value is copied from the status into an int extra of the same name,
                // with 0 passed as the default argument; the three keys match those the mode
                // screen writes back into its JSON result.
                DeviceUtils.putIntExtraDefault(device.status, "mode_SM_conf", 0, intent2, "mode_SM_conf");
                DeviceUtils.putIntExtraDefault(device.status, "mode_MN_conf", 0, intent2, "mode_MN_conf");
                DeviceUtils.putIntExtraDefault(device.status, "mode_BK_conf", 0, intent2, "mode_BK_conf");

                // Request code 161 separates this result from the parameter screen's 162; the mode
                // screen answers with RESULT_OK and a JSON string in the "data" extra.
                device.startActivityForResult(intent2, 161);
                sheet.dismiss();
                return;
            case 3:
                int dft___ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;

                Intent intent3 = new Intent(device, ActivityDeviceSmartMotorKP99C0200ParamSet.class);
                DeviceUtils.putIntExtraDefault(device.status, "work_dir_set", 0, intent3, "work_dir_set");
                // Unlike the direction extra above, the work percent is copied with no default
                // argument.
                DeviceUtils.putIntExtra(device.status, "dft_work_percent", intent3, "dft_work_percent");
                device.startActivityForResult(intent3, 162);
                sheet.dismiss();
                return;
            default:
                int dft____ = ActivityDeviceSmartMotorKP99C0200.DEFAULT_VALUE;

                // Delayed-close picker dialog
                NumberPickerDialogBinding binding = NumberPickerDialogBinding.inflate(LayoutInflater.from(device));
                TransparentBottomSheetDialog dialog = new TransparentBottomSheetDialog(device);
                dialog.setContentView(binding.root);
                dialog.show();
                // Resets the screen's timestamp to 0 each time this picker opens.
                device.timestamp = 0L;
                binding.textTitle.setText("\u5173\u95ed\u65f6\u95f4");
                // Kind 0 casts the activity back to this device screen, so picker value 0 shows
                // cancel-delay text and 1 to 120 show minute counts.
                DelayFormatter formatter = new DelayFormatter(device, 0);
                NumberPicker picker = binding.numberPicker;
                // The range is 0 to 120 and the picker starts at 0, the cancel-delay entry.
                picker.setMinValue(0);
                picker.setMaxValue(120);
                picker.setValue(0);
                // Blocking descendant focus keeps the picker's inner edit field from taking focus,
                // so the value is chosen by scrolling rather than typing.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeFilters(picker);
                picker.setFormatter(formatter);
                picker.setOnValueChangedListener(new TimePickerValueListener(device, binding, 21));
                DismissDialogClick cancelClick = new DismissDialogClick(dialog, 25);
                binding.buttonCancel.setOnClickListener(cancelClick);
                DeviceActionClickListener confirmClick = new DeviceActionClickListener(16, device, dialog);
                binding.buttonConfirm.setOnClickListener(confirmClick);
                // Only the menu sheet closes here; the picker dialog, a separate dialog, stays
                // open until its own buttons act.
                sheet.dismiss();
                return;
        }
    }
}
