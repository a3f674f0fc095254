/*
 * Completes its TaskImpl at most once, under the task's lock, and notifies the listeners after
 * leaving the lock.
 */
package tasks;

import tasks.impl.TaskImpl;

/**
 * The producer side of a task: the task completes with the first setResult or setException, and
 * its queued listeners are then told.
 */
public final class TaskCompletionSource<TResult> {

    public final TaskImpl<TResult> task = new TaskImpl<>();

    public void setResult(TResult result) {
        synchronized (task.lock) {
            // Any call after the first returns here, so a second setResult or setException is
            // ignored.
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = result;
        }
        // Listeners run outside the synchronized block, so they do not hold the task's lock while
        // they run.
        task.notifyListeners();
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.exception = exception;
        }
        task.notifyListeners();
    }
}
