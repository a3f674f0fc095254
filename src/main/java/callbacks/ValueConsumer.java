/*
 * RxJava consumer that writes one action editor value into its binding, with kind choosing the
 * view. Boolean kinds call setGroupEnabled on a row group and String kinds set a text. The value's
 * type must match the kind, or the cast fails.
 */
package callbacks;

import com.fenmedex.app.device.thermostat.ActivityDeviceKP01C1501HighOrderModeSetAction;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the KP01C1501 action editor's values: 0, 1 and 3 open the temperature, fan and mode rows;
 * 2, 4, 5 and 6 are the power, mode, temperature and fan texts.
 */
public final class ValueConsumer implements Consumer {

    public final ActivityDeviceKP01C1501HighOrderModeSetAction activity;
    public final int kind;

    public ValueConsumer(ActivityDeviceKP01C1501HighOrderModeSetAction activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ActivityDeviceKP01C1501HighOrderModeSetAction a = activity;
        switch (kind) {
            case 0:
                a.setGroupEnabled(a.binding.layoutTemp, (Boolean) value);
                break;
            case 1:
                a.setGroupEnabled(a.binding.layoutFan, (Boolean) value);
                break;
            case 2:
                a.binding.textPower.setText((String) value);
                break;
            case 3:
                a.setGroupEnabled(a.binding.layoutMode, (Boolean) value);
                break;
            case 4:
                a.binding.textMode.setText((String) value);
                break;
            case 5:
                a.binding.textTemp.setText((String) value);
                break;
            // Kind 6 and every higher kind set the fan text.
            default:
                a.binding.textFan.setText((String) value);
                break;
        }
    }
}
