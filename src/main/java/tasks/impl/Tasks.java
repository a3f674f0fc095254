/*
 * Helpers for reading a task's outcome and for counting down a latch when a task succeeds or
 * fails.
 */
package tasks.impl;

import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class Tasks {

    /**
     * Never blocks: a successful task yields its result, and any other state, including not yet
     * complete, throws ExecutionException wrapping getException, which is null unless the task
     * failed.
     */
    public static <TResult> TResult await(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * A latch of one released by whichever of onSuccess or onFailure comes first; any later
     * callback leaves the latch at zero.
     */
    public static final class WaitListener<TResult>
            implements OnFailureListener, OnSuccessListener<TResult> {

        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
