/*
 * Carries the state of one update check: the shared manager, an optional listener and the task
 * class.
 */
package updater;

import callback.CheckTask;

import listener.UpdateListener;

/**
 * One update check over the shared manager. listener, when set, is told when the user ignores or
 * cancels the update.
 */
public final class UpdateContext {

    public final UpdateManager manager;
    public UpdateListener listener;
    /**
     * Stays null unless it is set, and is kept apart from the manager's own taskClass.
     */
    public Class<? extends CheckTask> taskClass;

    public UpdateContext(UpdateManager manager) {
        this.manager = manager;
    }
}
