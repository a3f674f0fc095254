/*
 * Carries the emitter of a pending yes/no Single so the dialog's answer can complete it.
 */
package app.util;

import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * A yes/no question; the answer goes to the Single that asked it.
 */
public final class ConfirmDialog {
    public final SingleEmitter<Boolean> resultEmitter;

    public ConfirmDialog(SingleEmitter<Boolean> resultEmitter) {
        this.resultEmitter = resultEmitter;
    }
}
