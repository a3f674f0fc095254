/*
 * An RxJava Consumer that writes each Boolean it receives onto one view of the KP03C0600 lite
 * screen. Type 0 sets stateView's selected state, 1 enables or disables actionButton, 2 sets
 * actionButton's selected state, and any other type sets extraStateView's selected state.
 */
package app.device.mapping;

import io.reactivex.rxjava3.functions.Consumer;

import com.fenmedex.app.device.socket.KP03C0600LiteActivity;

public final class Kp03c0600LiteStateConsumer implements Consumer {
    public final int type;
    public final KP03C0600LiteActivity activity;

    public Kp03c0600LiteStateConsumer(KP03C0600LiteActivity kP03C0600LiteActivity, int i) {
        this.type = i;
        this.activity = kP03C0600LiteActivity;
    }

    @Override
    public final void accept(Object obj) {
        KP03C0600LiteActivity kP03C0600LiteActivity = this.activity;
        switch (this.type) {
            case 0:
                // Each branch casts the item to Boolean, so a stream that emits anything else
                // fails here with ClassCastException.
                kP03C0600LiteActivity.binding.stateView.setSelected(((Boolean) obj).booleanValue());
                return;
            case 1:
                kP03C0600LiteActivity.binding.actionButton.setEnabled(((Boolean) obj).booleanValue());
                return;
            case 2:
                kP03C0600LiteActivity.binding.actionButton.setSelected(((Boolean) obj).booleanValue());
                return;
            default:
                kP03C0600LiteActivity.binding.extraStateView.setSelected(((Boolean) obj).booleanValue());
                return;
        }
    }
}
