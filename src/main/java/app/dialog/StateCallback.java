package app.dialog;

import tc.e_2;

/**
 * Kind 0 clears the stored disposable. Kind 1 emits StateChange with initial false, and any other
 * kind emits it with initial true.
 */
public final class StateCallback
        implements e_2 {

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
                // The incoming subscription is not used. The field is set to null after i(), so a
                // later signal has nothing left to act on.
                sc.b_2 subscription = (sc.b_2) signal;

                sc.b_2 pending = owner.disposable;

                if (pending != null) {
                    pending.i();
                    owner.disposable = null;
                }

                break;
            }

            // Emits StateChange with initial false for this code.
            case 1: {
                Integer code = (Integer) signal;
                TouchObservable self = owner;

                TouchObservable.StateChange up = new TouchObservable.StateChange(code, false);
                var target = self.subject;
                target.e(up);
                break;
            }

            // Emits StateChange with initial true for this code.
            default: {
                Integer code = (Integer) signal;
                TouchObservable self = owner;

                TouchObservable.StateChange down = new TouchObservable.StateChange(code, true);
                var target = self.subject;
                target.e(down);
                break;
            }
        }
    }
}
