/*
 * Pairs a future for a task result with the time it was wrapped, so the task's running time can be
 * measured.
 */
package app.report;

import android.os.SystemClock;

import java.util.concurrent.Future;

import app.task.TaskResult;

public final class TimedFuture {
    public final Future<TaskResult> future;
    public final long startTime;

    public TimedFuture(Future<TaskResult> future) {
        this.future = future;
        // elapsedRealtime counts from boot, including deep sleep, and is not changed by wall-clock
        // adjustments, so differences from this value are safe to use as durations.
        this.startTime = SystemClock.elapsedRealtime();
    }

}
