/*
 * Acts as both an RxJava Function and Consumer for the mode configuration screen. apply turns an
 * Integer mode value into text via the screen's getModeText, and accept writes a String into one
 * of three mode labels chosen by kind.
 */
package app.listeners;

import android.widget.TextView;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP09C0200ModeConfig;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class SmartMotorTextBinder implements Function, Consumer {

    public final int kind;
    public final ActivityDeviceSmartMotorKP09C0200ModeConfig device;

    public SmartMotorTextBinder(ActivityDeviceSmartMotorKP09C0200ModeConfig activityDeviceSmartMotorKP09C0200ModeConfig, int i) {
        this.kind = i;
        this.device = activityDeviceSmartMotorKP09C0200ModeConfig;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 writes the sleep label, 1 the bright label, and any other value the half-open
        // label.
        switch (this.kind) {
            case 0:
                this.device.binding.textSleepMode.setText((String) obj);
                return;
            case 1:
                ((TextView) this.device.binding.textBrightMode).setText((String) obj);
                return;
            default:
                this.device.binding.textHalfOpenMode.setText((String) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Unboxing throws NullPointerException on null input and ClassCastException on non-Integer
        // input.
        int intValue = (Integer) obj;
        int dft = ActivityDeviceSmartMotorKP09C0200ModeConfig.DEFAULT_VALUE;
        return device.getModeText(intValue);
    }

}
