/*
 * The listener gets the task's result directly, typed by TResult.
 */
package tasks;

/** Told the result of a task that completed successfully. */
public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
