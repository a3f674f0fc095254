/*
 * Rewrites two flag bits of the device's integer "mode" from a two-button dialog, then sends the
 * result and closes the dialog. Bit 7 follows the second button and bit 8 follows the first. Kind
 * 0 sends the inverse of the second button's current selection and keeps the first as it is. Any
 * other kind keeps the second and inverts the first. Neither path changes the buttons' own
 * selected state.
 */
package app.ui.dialog;

import app.binding.TwoButtonBinding;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.dialog.TransparentBottomSheetDialog;
import app.util.JsonUtil;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACK5C12 activity;
    public final TwoButtonBinding modeButtons;
    public final TransparentBottomSheetDialog dialog;

    public ModeToggleClickListener(ActivityDeviceInfraredACK5C12 activity, TwoButtonBinding modeButtons, TransparentBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.modeButtons = modeButtons;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        AppCompatDialog dialog = this.dialog;
        TwoButtonBinding modeButtons = this.modeButtons;
        ActivityDeviceInfraredACK5C12 activity = this.activity;
        switch (kind) {
            case 0:
                int zero = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();

                // Inverted here, so a currently selected second button makes bit 7 zero.
                boolean rhWave = !modeButtons.secondButton.isSelected();
                boolean humidityControl = modeButtons.firstButton.isSelected();

                // A missing or non-numeric "mode" reads as 0, so only the two new bits would be
                // sent.
                int mode = activity.status.path("mode").asInt(0);

                int mask = 0xfe7f;

                mode &= mask;  // 将 bit 7、bit 8 及 bit 16 以上清零
                // rhWave goes to bit 7 and humidityControl to bit 8. For example, 0x0105 masked is
                // 0x0005, and with rhWave true and humidityControl false that becomes 0x0085
                // (133).
                mode |= ((rhWave ? 1 : 0) | (humidityControl ? 1 : 0) << 1) << 7;

                activity.helper.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", mode));

                dialog.dismiss();
                return;
            default:
                int zero0 = ActivityDeviceInfraredACK5C12.ZERO;
                activity.getClass();

                boolean rhWave0 = modeButtons.secondButton.isSelected();
                // Here the first button is inverted and the second kept, the mirror of kind 0.
                boolean humidityControl0 = !modeButtons.firstButton.isSelected();

                int mode0 = activity.status.path("mode").asInt(0);

                int mask0 = 0xfe7f;

                // Same mask as kind 0: bits 7, 8 and everything from bit 16 up are cleared before
                // the new bits go in.
                mode0 &= mask0;
                mode0 |= ((rhWave0 ? 1 : 0) | (humidityControl0 ? 1 : 0) << 1) << 7;

                activity.helper.getClass();
                activity.sendCommand(JsonUtil.newObjectNode().put("mode", mode0));

                dialog.dismiss();
        }
    }
}
