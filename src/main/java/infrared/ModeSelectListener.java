/*
 * Click handler for the fan-speed sheet. Each kind is tied to one option button and a speed value:
 * kind 0 to three and 5, kind 1 to two and 3, kind 2 to one and 1, and any other kind to auto and
 * 0. Unless that button is already selected, it closes the sheet and sends the speed. Tapping the
 * option already selected does nothing and leaves the sheet open.
 */
package infrared;

import android.view.View;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.binding.FanSetDialogBinding;
import app.dialog.TransparentBottomSheetDialog;

public final class ModeSelectListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 activity;
    public final FanSetDialogBinding binding;
    public final TransparentBottomSheetDialog dialog;

    public ModeSelectListener(ActivityDeviceInfraredACKP5C1 activity, FanSetDialogBinding binding, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default: {
                if (!binding.autoButton.isSelected()) {
                    // The sheet closes before the new speed is sent.
                    dialog.dismiss();
                    activity.setFanSpeed(0);
                }
                return;
            }
            case 1: {
                if (!binding.twoButton.isSelected()) {
                    dialog.dismiss();
                    activity.setFanSpeed(3);
                }
                return;
            }
            case 2: {
                if (!binding.oneButton.isSelected()) {
                    dialog.dismiss();
                    activity.setFanSpeed(1);
                }
                return;
            }
            case 0: {
                if (!binding.threeButton.isSelected()) {
                    dialog.dismiss();
                    activity.setFanSpeed(5);
                }
            }
        }
    }
}
