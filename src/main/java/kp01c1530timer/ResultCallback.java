/*
 * Consumer fed by the screen's observable values. Kinds 0 to 4 expect a String for a text view and
 * the rest expect a Boolean for a row's enabled state, so a mismatched value fails its cast.
 */
package kp01c1530timer;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the KP01C1530 timer detail's values: 0 to 4 are the mode, fan, time, weekday and power
 * texts; 5 enables the mode row and any other kind the fan row.
 */
public final class ResultCallback implements Consumer {

    public final ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail;
    public final int kind;

    public ResultCallback(ActivityDeviceMelnoNorSystemKP01C1530TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceMelnoNorSystemKP01C1530TimerDetail d = detail;
        switch (kind) {
            case 0:
                d.binding.textMode.setText((String) value);
                break;
            case 1:
                d.binding.textFan.setText((String) value);
                break;
            case 2:
                d.binding.textTime.setText((String) value);
                break;
            case 3:
                d.binding.textWeek.setText((String) value);
                break;
            case 4:
                d.binding.textPower.setText((String) value);
                break;
            case 5:
                // A Boolean enables or disables the whole mode row through setGroupEnabled.
                d.setGroupEnabled(d.binding.layoutMode, (Boolean) value);
                break;
            default:
                // Kind 6 and any kind above it drive the fan row.
                d.setGroupEnabled(d.binding.layoutFan, (Boolean) value);
                break;
        }
    }
}
