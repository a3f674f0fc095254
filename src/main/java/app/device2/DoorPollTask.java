/*
 * Drives an owner fragment's poll: run pushes 0L into the owner's pollTimer, and test lets a value
 * through only while the owner is not hidden.
 */
package app.device2;

import androidx.annotation.NonNull;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Predicate;

public final class DoorPollTask implements Action, Predicate {

    @NonNull
    public final SubDeviceFragment owner;

    public DoorPollTask(@NonNull SubDeviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pollTimer.onNext(0L);
    }

    @Override
    public final boolean test(@NonNull Object t) {
        Long now = (Long) t;
        return !owner.isHidden();
    }
}
