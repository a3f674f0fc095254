/*
 * Pushes the K5C6 timer editor's streamed values into its views. Each instance is subscribed to
 * one stream with a fixed kind. The text kinds expect a String and the enable kinds a Boolean, so
 * a stream of the other type throws ClassCastException on its first value.
 */
package timer;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the K5C6 timer editor's values by kind: 5 time, 6 week, 7 power, 0 mode, 1 temperature,
 * 2 fan speed (texts); 8 mode, 9 temperature, 3 and 4 fan rows enabled only while the timer powers
 * on with settings.
 */
public final class TimerDetailConsumer implements Consumer {
    public final ActivityDeviceThermostatK5C6TimerDetail activity;
    public final int kind;

    public TimerDetailConsumer(ActivityDeviceThermostatK5C6TimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceThermostatK5C6TimerDetail a = activity;
        switch (kind) {
            case 0:
                // Each text kind replaces that view's text with the latest emitted value.
                a.binding.textMode.setText((String) value);
                return;
            case 1:
                a.binding.textTemp.setText((String) value);
                return;
            case 2:
                a.binding.textFan.setText((String) value);
                return;
            case 5:
                a.binding.textTime.setText((String) value);
                return;
            case 6:
                a.binding.textWeek.setText((String) value);
                return;
            case 7:
                a.binding.textPower.setText((String) value);
                return;
            case 8:
                // setGroupEnabled applies the flag to the whole mode row at once.
                a.setGroupEnabled(a.binding.layoutMode, (Boolean) value);
                return;
            case 9:
                a.setGroupEnabled(a.binding.layoutTemp, (Boolean) value);
                return;
            default:
                // Kinds 3, 4 and any unlisted kind all toggle the fan row.
                a.setGroupEnabled(a.binding.layoutFan, (Boolean) value);
        }
    }
}
