/*
 * Attaches an observer to an owner's androidx Lifecycle; a newly added observer is first sent the
 * events that bring it up to the owner's current state.
 */
package lifecycle;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle helpers.
 */
public final class LifecycleHelper {

    /**
     * The observer is told each lifecycle event of owner (with the owner and the event) until the
     * owner is destroyed.
     */
    public static void register(LifecycleOwner owner, LifecycleEventObserver observer) {
        owner.getLifecycle().addObserver(observer);
    }
}
