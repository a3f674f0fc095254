/*
 * Reacts to number picker changes for three screens, chosen by mode. The aromatherapy screen and
 * its timer screen play a click sound when the app setting allows it. Any other mode rewrites the
 * LED delay label from the new value.
 */
package listeners;

import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1DelaySet;
import com.fenmedex.neutral.R;
import app.device.AppSettings;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final int mode;
    public final BaseActivity activity;

    public PickerValueListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode) {
            case 0:
                ActivityDeviceAromatherapyK1C4 aromatherapy = (ActivityDeviceAromatherapyK1C4) activity;
                if (AppSettings.isSoundEnabled()) {
                    aromatherapy.deviceHelper.playSound();
                }
                return;
            case 1:
                ActivityDeviceAromatherapyK1C4SetTimer timer = (ActivityDeviceAromatherapyK1C4SetTimer) activity;
                if (AppSettings.isSoundEnabled()) {
                    timer.deviceHelper.playSound();
                }
                return;
            default:
                ActivityDeviceLedK12C1DelaySet ledDelay = (ActivityDeviceLedK12C1DelaySet) activity;
                ((TextView) ledDelay.binding.textDelay).setText(
                        ledDelay.getResources().getQuantityString(R.plurals.text_delay_power_off,
                        (newVal <= 1 ? 1 : 2), newVal));
        }
    }
}
