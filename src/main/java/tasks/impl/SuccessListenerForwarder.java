/*
 * Mirrors FailureListenerForwarder for success: only a task that is successful and not canceled
 * gets a runnable posted, and that runnable passes getResult to the OnSuccessListener while
 * holding this forwarder's lock.
 */
package tasks.impl;

import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskListener;

import java.util.concurrent.Executor;

public final class SuccessListenerForwarder<TResult> implements TaskListener<TResult> {

    public final Object lock = new Object();

    public final OnSuccessListener<TResult> successListener;

    public final Executor executor;

    public SuccessListenerForwarder(Executor executor, OnSuccessListener<TResult> successListener) {
        this.successListener = successListener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }

        Runnable runnable =
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            if (successListener != null) {
                                // For TaskImpl, being successful means the exception was null when
                                // onComplete checked, so getResult returns the result rather than
                                // throwing.
                                successListener.onSuccess(task.getResult());
                            }
                        }
                    }
                };
        executor.execute(runnable);
    }
}
