/*
 * The listener receives the finished task itself and reads its result or exception from it.
 */
package tasks;

/** Told when a task completes, whether it succeeded or failed. */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
