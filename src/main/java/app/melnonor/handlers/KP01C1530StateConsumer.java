/*
 * Pushes Boolean state values into the KP01C1530 lite screen's buttons as an RxJava Consumer, with
 * one mode per control. Each branch sets either selected, which changes the shown state, or
 * enabled, which allows taps. The activity's binding must exist before any value arrives, and a
 * null value throws on unboxing.
 */
package app.melnonor.handlers;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.KP01C1530LiteActivity;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * State consumer for KP01C1530LiteActivity
 */

public final class KP01C1530StateConsumer implements Consumer {

    public final int mode;
    public final KP01C1530LiteActivity activity;

    public KP01C1530StateConsumer(KP01C1530LiteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0:
                final Boolean powerSelected = (Boolean) object;
                activity.binding.buttonPower.setSelected(powerSelected);
                break;
            case 1:
                final Boolean fanUpEnabled = (Boolean) object;
                activity.binding.buttonFanUp.setEnabled(fanUpEnabled);
                break;
            case 2:
                final Boolean lockSelected = (Boolean) object;
                activity.binding.buttonLock.setSelected(lockSelected);
                break;
            // Modes 3 and 4 both target the timer button, one setting enabled and the other
            // selected, so two streams can drive it independently.
            case 3:
                final Boolean timerEnabled = (Boolean) object;
                activity.binding.buttonTimer.setEnabled(timerEnabled);
                break;
            case 4:
                final Boolean timerSelected = (Boolean) object;
                activity.binding.buttonTimer.setSelected(timerSelected);
                break;
            case 5:
                final Boolean filterSelected = (Boolean) object;
                activity.binding.buttonFilter.setSelected(filterSelected);
                break;
            case 6:
                // One value enables or disables all five mode buttons together.
                final Boolean modesEnabled = (Boolean) object;
                activity.binding.buttonModeFirst.setEnabled(modesEnabled);
                activity.binding.buttonModeSecond.setEnabled(modesEnabled);
                activity.binding.buttonModeThird.setEnabled(modesEnabled);
                activity.binding.buttonModeFourth.setEnabled(modesEnabled);
                activity.binding.buttonModeFifth.setEnabled(modesEnabled);
                break;
            // Any mode outside 0 to 6 drives the fan-down button.
            default:
                final Boolean fanDownEnabled = (Boolean) object;
                activity.binding.buttonFanDown.setEnabled(fanDownEnabled);
                break;
        }
    }
}
