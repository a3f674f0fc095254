/*
 * Pushes a boolean value from a stream into one button of the compact device screen, and the kind
 * picks the button. Kinds 0 and 1 set the selected state of the inactive and active buttons. Kinds
 * 2 to 7 set enabled, then selected, on the power, delay and timer buttons in pairs. Any kind
 * above 6 sets the timer button's selected state.
 */
package app.boiler.linkage;

import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.device.boilerCompanion.KP1C17LiteActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiteStateConsumer implements Consumer {

    // Selects which button state this instance updates.
    private final int kind;

    private final KP1C17LiteActivity activity;

    public LiteStateConsumer(KP1C17LiteActivity liteActivity, int i) {
        this.kind = i;
        this.activity = liteActivity;
    }

    @Override
    public final void accept(Object object) {
        // Every kind takes a Boolean, so one cast serves all branches, and it is unboxed when
        // passed to setSelected or setEnabled.
        Boolean bool = (Boolean) object;
        switch (this.kind) {
            case 0:
                ((MaterialButton) activity.binding.buttonInactive).setSelected(bool);
                break;
            case 1:
                ((MaterialButton) activity.binding.buttonActive).setSelected(bool);
                break;
            case 2:
                activity.binding.buttonPower.setEnabled(bool);
                break;
            case 3:
                activity.binding.buttonPower.setSelected(bool);
                break;
            case 4:
                activity.binding.buttonDelay.setEnabled(bool);
                break;
            case 5:
                activity.binding.buttonDelay.setSelected(bool);
                break;
            case 6:
                activity.binding.buttonTimer.setEnabled(bool);
                break;
            default:
                activity.binding.buttonTimer.setSelected(bool);
        }
    }
}
