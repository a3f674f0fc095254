/*
 * Consumer fed by the screen's observable values, one instance per kind. It writes a String into a
 * row's text or a Boolean into a row's enabled state, so the value's type must match the kind or
 * the cast throws.
 */
package k01c0500timer;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the K01C0500 timer detail's values: 0 and 1 enable the fan row, 6 the mode row; 2 to 5 and
 * 7 are the fan, time, weekday, power and mode texts.
 */
public final class ResultCallback implements Consumer {

    public final ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail;
    public final int kind;

    public ResultCallback(ActivityDeviceMelnoNorSystemK01C0500TimerDetail detail, int kind) {
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceMelnoNorSystemK01C0500TimerDetail d = detail;
        switch (kind) {
            case 0:
            case 1:
                // Kinds 0 and 1 both drive the fan row's enabled state.
                d.setGroupEnabled(d.binding.layoutFan, (Boolean) value);
                break;
            case 2:
                d.binding.textFan.setText((String) value);
                break;
            case 3:
                d.binding.textTime.setText((String) value);
                break;
            case 4:
                d.binding.textWeek.setText((String) value);
                break;
            case 5:
                d.binding.textPower.setText((String) value);
                break;
            case 6:
                // A Boolean toggles the whole mode row through setGroupEnabled.
                d.setGroupEnabled(d.binding.layoutMode, (Boolean) value);
                break;
            default:
                // Kind 7 and any kind above it land here and set the mode text.
                d.binding.textMode.setText((String) value);
                break;
        }
    }
}
