/*
 * Mirrors a boolean stream onto the selected state of one of two switches in a
 * KP99C0200LiteActivity binding: index 0 drives delaySwitch, and any other index drives
 * timerSwitch.
 */
package app.listeners;

import com.fenmedex.app.device.smartMotor.KP99C0200LiteActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiteActivityConsumer implements Consumer {
    public final int index;
    public final KP99C0200LiteActivity activity;

    public LiteActivityConsumer(KP99C0200LiteActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        KP99C0200LiteActivity activity = this.activity;
        switch (this.index) {
            case 0:
                // Each item must be a Boolean; a null fails on unboxing and any other type fails
                // the cast.
                activity.binding.delaySwitch.setSelected(((Boolean) obj).booleanValue());
                return;
            default:
                activity.binding.timerSwitch.setSelected(((Boolean) obj).booleanValue());
        }
    }

}
