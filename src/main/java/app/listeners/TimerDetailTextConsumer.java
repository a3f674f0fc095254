/*
 * Shows a string from an RxJava stream in one of three text views of the timer-detail screen:
 * index 0 fills the time text, 1 the week text, and any other index the mode text.
 */
package app.listeners;

import com.fenmedex.app.device.smartMotor.ActivityDeviceSmartMotorKP99C0200TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerDetailTextConsumer implements Consumer {
    public final int index;
    public final ActivityDeviceSmartMotorKP99C0200TimerDetail detail;

    public TimerDetailTextConsumer(ActivityDeviceSmartMotorKP99C0200TimerDetail detail, int i) {
        this.index = i;
        this.detail = detail;
    }

    @Override
    public final void accept(Object obj) {
        ActivityDeviceSmartMotorKP99C0200TimerDetail detail = this.detail;
        switch (this.index) {
            case 0:
                // Items must be Strings, or the cast throws a ClassCastException.
                detail.binding.timeText.setText((String) obj);
                return;

            case 1:
                detail.binding.weekText.setText((String) obj);
                return;

            default:
                detail.binding.modeText.setText((String) obj);
        }
    }

}
