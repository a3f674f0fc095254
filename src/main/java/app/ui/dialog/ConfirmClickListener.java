/*
 * Handles the confirm button of a number-picker bottom sheet for the infrared AC screen, and sends
 * one command built from the picker's value. The constructor used decides the command. The
 * (activity, panel, dialog) overload sets kind 0, which turns the picked minutes into an absolute
 * shutdown time in epoch seconds and sends it as "ir_delay_shutdown". The (activity, dialog,
 * panel) overload sets kind 1, which sends a "child_lock" flag. Both paths close the dialog
 * afterwards.
 */
package app.ui.dialog;

import app.binding.NumberPickerDialogBinding;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import java.util.Calendar;
import java.util.Locale;

public final class ConfirmClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this, to 0 or 1; onClick treats every non-zero value as the
     * child-lock case.
     */
    public final int kind;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final NumberPickerDialogBinding panel;
    public final TransparentBottomSheetDialog dialog;

    public ConfirmClickListener(ActivityDeviceInfraredACK5C12 activity, NumberPickerDialogBinding panel, TransparentBottomSheetDialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.panel = panel;
        this.dialog = dialog;
    }

    public ConfirmClickListener(ActivityDeviceInfraredACK5C12 activity, TransparentBottomSheetDialog dialog, NumberPickerDialogBinding panel) {
        this.kind = 1;
        this.activity = activity;
        this.dialog = dialog;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppCompatDialog dialog = this.dialog;
        NumberPickerDialogBinding panel = this.panel;
        DeviceBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                int zero = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();

                // The picker value is in minutes, so 30 becomes a delay of 1800 seconds.
                int delay = panel.numberPicker.getValue() * 60;

                // Milliseconds since the epoch are divided by 1000, which truncates to whole
                // seconds. The locale does not change the instant.
                long tsInSeconds = Calendar.getInstance(Locale.getDefault()).getTime().getTime() / 1000L;
                // Absolute shutdown time rather than a relative delay, for example 1000000 plus
                // 1800 gives 1001800.
                long tsClose = tsInSeconds + delay;

                activity.sendCommand(JsonUtil.newObjectNode().put("ir_delay_shutdown", tsClose));
                dialog.dismiss();
                return;
            default:
                int zero2 = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();
                // The dialog is dismissed before the picker is read; the binding fields stay
                // accessible after dismissal.
                dialog.dismiss();

                int panelValue = panel.numberPicker.getValue();
                // A picker value of 0 sends true, and any other value sends false.
                activity.sendCommand(JsonUtil.newObjectNode().put("child_lock", panelValue == 0));
        }
    }
}
