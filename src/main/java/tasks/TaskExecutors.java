/*
 * Supplies the executor type that task listeners take, and a direct executor that runs them
 * inline.
 */
package tasks;

import java.util.concurrent.Executor;

/**
 * The executors that task listeners run on.
 */
public final class TaskExecutors {

    private TaskExecutors() {
    }

    /** An executor for task callbacks. */
    public abstract static class TaskExecutor implements Executor {
    }

    /** Runs each callback at once on the thread that completes the task. */
    public static final class DirectHolder {

        /**
         * There is no queue and no thread switch: the callback finishes before execute returns, so
         * a slow callback delays whoever completed the task.
         */
        public static final TaskExecutor INSTANCE = new TaskExecutor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
    }
}
