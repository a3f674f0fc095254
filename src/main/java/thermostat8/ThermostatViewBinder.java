/*
 * Applies a Boolean from a stream to views in the lite thermostat screen's binding, with kind
 * choosing the target. It sets the selected state of the power, key-lock, mode or state views, or
 * the enabled state of the delay, timer or shortcut controls.
 */
package thermostat8;

import com.fenmedex.app.device.thermostat.kp01c1630.KP01C1630LiteActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatViewBinder implements Consumer {

    // selects which views the received state is applied to
    public final int kind;

    public final KP01C1630LiteActivity activity;

    public ThermostatViewBinder(KP01C1630LiteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // A null value throws when a setter unboxes it.
        Boolean value = (Boolean) o;
        switch (kind) {
            // Any unmatched kind drives the state indicator.
            default:
                activity.binding.stateIndicator.setSelected(value);
                break;
            case 2:
                activity.binding.delayButton.setEnabled(value);
                break;
            case 1:
                // Kind 1 enables or disables the key-lock button and all five shortcut buttons
                // together.
                activity.binding.keyLockButton.setEnabled(value);
                activity.binding.shortcutButton1.setEnabled(value);
                activity.binding.shortcutButton2.setEnabled(value);
                activity.binding.shortcutButton3.setEnabled(value);
                activity.binding.shortcutButton4.setEnabled(value);
                activity.binding.shortcutButton5.setEnabled(value);
                break;
            case 3:
                activity.binding.timerButton.setEnabled(value);
                break;
            case 4:
                activity.binding.modeIndicator.setSelected(value);
                break;
            case 5:
                // Kind 5 marks the key-lock button as selected, whereas kind 1 only sets whether
                // it is enabled.
                activity.binding.keyLockButton.setSelected(value);
                break;
            case 0:
                activity.binding.powerButton.setSelected(value);
        }
    }
}
