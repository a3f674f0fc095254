/*
 * Marks a reset TV or set-top box key as disabled and redraws only that key's row in the
 * custom-button list.
 */
package app.irkeys;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs when a learned TV/set-top box key was reset to the factory state: the key has no learned
 * code any more, so its row is disabled until the key is learned again.
 */
public final class KeyResetConsumer implements Consumer<Object> {
    public final ActivityDeviceSelraRiaAndStbCustomButton activity;
    public final ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem key;
    public final int position;
    public final int kind;

    public KeyResetConsumer(ActivityDeviceSelraRiaAndStbCustomButton activity, ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem key, int position, int kind) {
        this.activity = activity;
        this.key = key;
        this.position = position;
        this.kind = kind;
    }

    /**
     * The emitted value is not read; the call itself is the signal. position must still be the
     * key's row in activity.adapter, or a different row is redrawn and the key's row keeps its old
     * look.
     */
    @Override
    public final void accept(Object result) {
        key.enabled = false;
        activity.adapter.notifyItemChanged(position);
    }
}
