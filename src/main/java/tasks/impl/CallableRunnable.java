/*
 * Runs a Callable and hands its outcome to a TaskCompletionSource: the return value goes to
 * setResult, and any Exception thrown goes to setException instead.
 */
package tasks.impl;

import tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {

    public final Callable callable;
    public final TaskCompletionSource taskCompletionSource;

    public CallableRunnable(TaskCompletionSource taskCompletionSource, Callable callable) {
        this.taskCompletionSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public void run() {
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        try {
            taskCompletionSource.setResult(callable.call());
        } catch (Exception exception) {
            taskCompletionSource.setException(exception);
        }
    }
}
