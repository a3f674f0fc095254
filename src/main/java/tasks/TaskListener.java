/*
 * Has the same shape as OnCompleteListener: it receives the completed task.
 */
package tasks;

/** What a task keeps for each added listener; run once when the task completes. */
public interface TaskListener<TResult> {

    void onComplete(Task<TResult> task);
}
