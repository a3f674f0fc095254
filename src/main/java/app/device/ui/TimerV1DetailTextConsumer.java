/*
 * Writes strings from the detail screen's streams into its summary text views: mode 0 fills the
 * time text, mode 1 the weekday text, and any other mode the power text. Each emitted value must
 * be a String.
 */
package app.device.ui;

import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;

import io.reactivex.rxjava3.functions.Consumer;

public final class TimerV1DetailTextConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceTimerV1Detail activity;

    public TimerV1DetailTextConsumer(ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail, int i2) {
        this.action = i2;
        this.activity = activityDeviceTimerV1Detail;
    }

    @Override
    public final void accept(Object obj) {
        int i2 = this.action;
        ActivityDeviceTimerV1Detail activity = this.activity;
        switch (i2) {
            case 0:
                activity.binding.textTime.setText((String) obj);
                return;
            case 1:
                activity.binding.textWeek.setText((String) obj);
                return;
            default:
                activity.binding.textPower.setText((String) obj);
                return;
        }
    }
}
