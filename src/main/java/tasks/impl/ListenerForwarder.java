/*
 * Forwards every completion, successful or failed, to an OnCompleteListener by posting a runnable
 * on the executor; the runnable calls the listener under this forwarder's own lock and skips a
 * null listener.
 */
package tasks.impl;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.TaskListener;

import java.util.concurrent.Executor;

public final class ListenerForwarder<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();

    public final OnCompleteListener<TResult> listener;

    public final Executor executor;

    /**
     * The TaskExecutor is stored in an Executor field, so it must implement Executor.
     */
    public ListenerForwarder(TaskExecutors.TaskExecutor executor, OnCompleteListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        Runnable runnable =
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (listener != null) {
                                listener.onComplete(task);
                            }
                        }
                    }
                };
        executor.execute(runnable);
    }
}
