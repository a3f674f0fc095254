package app.dialog;

import android.view.View;

import app.scene.listener.TouchHandler;

/**
 * Touch events on the view are sent through subject as StateChange values.
 */
public final class TouchObservable {
    public final nd.d_2<StateChange> subject;
    public sc.b_2 disposable;
    public TouchObservable(View targetView) {
        this.subject = new nd.d_2<>();
        // Replaces any touch listener already set on targetView.
        targetView.setOnTouchListener(new TouchHandler(this, 2));
    }
    /**
     * Each call builds a new chain over the shared subject, with StateCallback kind 0 attached.
     */
    public final dd.i_2 observe() {
        nd.d_2<StateChange> source = this.subject;
        ed.d_2 background = md.a_2.b;

        var on = source
                .C(background);

        dd.x_2 observed = on
                .y(qc.b_2.b());

        StateCallback cleanup = new StateCallback(this, 0);

        dd.i_2 wrapped = new dd.i_2<>(observed, cleanup);

        return wrapped;
    }
    public static final class StateChange {
        public final int value;
        public final boolean initial;
        public StateChange(int value, boolean initial) {
            this.value = value;
            this.initial = initial;
        }
    }
}
