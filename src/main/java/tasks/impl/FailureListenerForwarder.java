/*
 * Passes a failed task's exception to an OnFailureListener on a given executor. onComplete returns
 * without posting anything when the task succeeded or was canceled; otherwise it posts a runnable
 * that calls the listener while holding this forwarder's own lock, so callbacks through one
 * forwarder never overlap.
 */
package tasks.impl;

import tasks.OnFailureListener;
import tasks.Task;
import tasks.TaskListener;

import java.util.concurrent.Executor;

public final class FailureListenerForwarder<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();

    public final OnFailureListener failureListener;

    public final Executor executor;

    public FailureListenerForwarder(Executor executor, OnFailureListener failureListener) {
        this.failureListener = failureListener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // With TaskImpl, isCanceled is always false, so reaching the post means the task completed
        // with an exception.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }

        Runnable runnable =
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (failureListener != null) {
                                failureListener.onFailure(task.getException());
                            }
                        }
                    }
                };
        executor.execute(runnable);
    }
}
