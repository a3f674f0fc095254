/*
 * Acts as an RxJava consumer for TouchObservable, and kind selects the branch. Kind 0 runs as the
 * doOnSubscribe hook of observe() and disposes the owner's stored subscription. Kind 1 publishes a
 * StateChange flagged false for the incoming code. Any other kind publishes one flagged true. Both
 * publishing kinds emit on the owner's subject, so only the subscribers present at that moment
 * receive it.
 */
package app.dialog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;


public final class StateCallback
        implements Consumer {

    public final TouchObservable owner;

    public final int kind;

    public StateCallback(TouchObservable owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object signal) {
        switch (kind) {
            case 0: {
                // The incoming subscription is not used. The field is set to null after dispose(), so a
                // later signal has nothing left to act on.
                Disposable subscription = (Disposable) signal;

                // Read from the owner at call time, so whatever was stored last is what gets
                // disposed.
                Disposable pending = owner.disposable;

                if (pending != null) {
                    pending.dispose();
                    owner.disposable = null;
                }

                break;
            }

            case 1: {
                Integer code = (Integer) signal;
                TouchObservable self = owner;

                // The boolean is the only difference between this branch and the default one; the
                // code passes through unchanged.
                TouchObservable.StateChange up = new TouchObservable.StateChange(code, false);
                var target = self.subject;
                target.onNext(up);
                break;
            }

            default: {
                Integer code = (Integer) signal;
                TouchObservable self = owner;

                TouchObservable.StateChange down = new TouchObservable.StateChange(code, true);
                var target = self.subject;
                target.onNext(down);
                break;
            }
        }
    }
}
