/*
 * Each instance is the Consumer of one editor value stream and fixes both the target view and the
 * type it expects: text kinds 2 to 8 cast the value to String, and row kinds 0, 1, 9 and 10 cast
 * it to Boolean. A value of the other type fails with ClassCastException.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the thermostat timer editor's values by kind: 5 time, 7 week, 8 power, 2 mode,
 * 3 temperature, 4 fan, 6 swing (texts); 9 mode, 10 temperature, 0 fan and 1 swing rows enabled
 * only while the timer powers on with settings.
 */
public final class DetailCallback implements Consumer {
    public final ActivityDeviceThermostatTimerDetail activity;
    public final int kind;

    public DetailCallback(ActivityDeviceThermostatTimerDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Binding fields are read at each call, so the binding must already be set when the first
        // value arrives.
        ActivityDeviceThermostatTimerDetail a = activity;
        switch (kind) {
            case 0:
                a.setGroupEnabled(a.binding.layoutFan, (Boolean) value);
                return;
            case 1:
                a.setGroupEnabled(a.binding.layoutSwing, (Boolean) value);
                return;
            case 2:
                a.binding.textMode.setText((String) value);
                return;
            case 3:
                a.binding.textTemp.setText((String) value);
                return;
            case 4:
                a.binding.textFan.setText((String) value);
                return;
            case 5:
                a.binding.textTime.setText((String) value);
                return;
            case 6:
                a.binding.textSwing.setText((String) value);
                return;
            case 7:
                a.binding.textWeek.setText((String) value);
                return;
            case 8:
                a.binding.textPower.setText((String) value);
                return;
            case 9:
                a.setGroupEnabled(a.binding.layoutMode, (Boolean) value);
                return;
            // Kind 10 and any kind not listed above land here and switch the temperature row.
            default:
                a.setGroupEnabled(a.binding.layoutTemp, (Boolean) value);
        }
    }
}
