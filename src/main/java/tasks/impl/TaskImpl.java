/*
 * Keeps a task's outcome (completed flag, result, exception) under one lock and fans it out to
 * listeners. Each add method wraps its listener in a forwarder and passes it to enqueueListener,
 * which either stores it for notifyListeners or calls it at once when the task is already
 * complete. The forwarders then decide by outcome whether to post to their executor.
 */
package tasks.impl;

import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.TaskListener;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards completed, result, exception and listeners; enqueueListener calls isComplete while
     * already holding it, which works because Java monitors are reentrant.
     */
    public final Object lock = new Object();

    public boolean completed;
    public TResult result;
    public Exception exception;

    public ArrayList listeners = new ArrayList<>();

    @Override
    public void addOnCompleteListener(TaskExecutors.TaskExecutor executor, OnCompleteListener listener) {
        enqueueListener(new ListenerForwarder<>(executor, listener));
    }

    @Override
    public TaskImpl<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.DirectHolder.INSTANCE, listener);
    }

    @Override
    public TaskImpl<TResult> addOnSuccessListener(OnSuccessListener listener) {

        return addOnSuccessListener(TaskExecutors.DirectHolder.INSTANCE, listener);
    }

    @Override
    public TaskImpl<TResult> addOnSuccessListener(
            Executor executor,
            OnSuccessListener listener) {
        enqueueListener(new SuccessListenerForwarder<>(executor, listener));
        return this;
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            // A failed task throws from getResult with its exception wrapped in RuntimeException;
            // a task not yet complete returns the unset result, null.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return completed;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && exception == null;
        }
    }

    // Queues the listener, or notifies it right away (outside the lock) when already complete
    public void enqueueListener(TaskListener listener) {
        boolean complete;
        synchronized (lock) {
            complete = isComplete();
            if (!complete) {
                listeners.add(listener);
            }
        }

        if (complete) {
            listener.onComplete(this);
        }
    }

    public TaskImpl<TResult> addOnFailureListener(
            Executor executor,
            OnFailureListener listener) {
        enqueueListener(new FailureListenerForwarder<>(executor, listener));
        return this;
    }

    /**
     * Calls each queued listener while holding the lock, then sets the list to null. A listener
     * that throws ends the loop and leaves the list in place. completed must be true before this
     * runs: once listeners is null, an enqueueListener that still saw completed false would add to
     * null.
     */
    public void notifyListeners() {
        synchronized (lock) {
            for (TaskListener listener : (ArrayList<TaskListener>) listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }
}
