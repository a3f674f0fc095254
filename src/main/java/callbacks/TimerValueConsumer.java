/*
 * RxJava consumer that writes one timer detail value into the screen's binding, with kind picking
 * the target view. The Boolean kinds (2, 3, 7) enable or disable a whole row group through
 * setGroupEnabled. The rest cast the value to String and set it as text, so the mapped label, not
 * the raw index, must arrive here.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatKP01C1501TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the KP01C1501 timer detail's values: 2, 3 and 7 open the temperature, fan and mode rows;
 * 0, 1, 4, 5, 6 and 8 are the temperature, fan, time, weekday, power and mode texts.
 */
public final class TimerValueConsumer implements Consumer {

    public final ActivityDeviceThermostatKP01C1501TimerDetail detail;
    public final int kind;

    public TimerValueConsumer(ActivityDeviceThermostatKP01C1501TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceThermostatKP01C1501TimerDetail d = detail;
        switch (kind) {
            case 0:
                d.binding.textTemp.setText((String) value);
                break;
            case 1:
                d.binding.textFan.setText((String) value);
                break;
            case 2:
                d.setGroupEnabled(d.binding.layoutTemp, (Boolean) value);
                break;
            case 3:
                d.setGroupEnabled(d.binding.layoutFan, (Boolean) value);
                break;
            case 4:
                d.binding.textTime.setText((String) value);
                break;
            case 5:
                d.binding.textWeek.setText((String) value);
                break;
            case 6:
                d.binding.textPower.setText((String) value);
                break;
            case 7:
                d.setGroupEnabled(d.binding.layoutMode, (Boolean) value);
                break;
            // Kind 8 and every kind above it set the mode text.
            default:
                d.binding.textMode.setText((String) value);
                break;
        }
    }
}
