/*
 * The listener gets only the exception, with no access to the task.
 */
package tasks;

/** Told the exception of a task that failed. */
public interface OnFailureListener {

    void onFailure(Exception e);
}
