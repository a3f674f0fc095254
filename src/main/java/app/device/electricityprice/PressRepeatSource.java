/*
 * Emits a rising step count from a blocking loop while a view stays pressed, for use as a Flowable
 * source. The pressed check runs before every step, so a view that is not pressed at subscription
 * completes at once with no items.
 */
package app.device.electricityprice;

import android.view.View;

import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Counts how long a button is held: while the view stays pressed it emits 1, 2, 3 ... one step
 * every STEP_MILLIS, and completes when the finger lifts or after maxSteps steps. Runs on the
 * subscriber's (background) thread, since it sleeps between steps.
 */
public final class PressRepeatSource implements FlowableOnSubscribe<Integer> {

    public static final long STEP_MILLIS = 200L;

    public final View view;
    public final int maxSteps;

    public PressRepeatSource(View view, int maxSteps) {
        this.view = view;
        this.maxSteps = maxSteps;
    }

    @Override
    public final void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
        int steps = 0;
        // Example: with maxSteps 5 and the button held for a full second, it emits 1 to 5, one
        // every 200 ms; maxSteps 0 emits nothing. Cancellation is only seen between sleeps, so
        // acting on a cancel can take up to STEP_MILLIS.
        while (view.isPressed() && steps < maxSteps && !emitter.isCancelled()) {
            steps++;
            emitter.onNext(steps);
            Thread.sleep(STEP_MILLIS);
        }
        emitter.onComplete();
    }
}
