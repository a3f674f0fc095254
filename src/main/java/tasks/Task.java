/*
 * Declares what a task offers its consumers: ways to register listeners and ways to query its
 * status. Completing a task goes through TaskCompletionSource instead.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * The result of an asynchronous operation. Listeners are told once it completes, successfully or
 * with an exception. tasks.impl.TaskImpl is the implementation.
 */
public abstract class Task<TResult> {

    /**
     * The only registration that takes a TaskExecutor, and it returns nothing, so it cannot be
     * chained.
     */
    public abstract void addOnCompleteListener(TaskExecutors.TaskExecutor executor, OnCompleteListener listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener listener);

    /**
     * Same as the overload above, except that the success listener runs on the given executor.
     */
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener listener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
