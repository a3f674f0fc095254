package rx.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;


/**
 * Runs tasks on the thread of one Handler; async decides whether each message is marked asynchronous
 * before sending.
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Each worker shares the handler and the flag but keeps its own disposed state.
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public final Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        // The returned ScheduledRunnable is the disposable, and disposing it removes this pending
        // message.
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);

        if (async) {
            message.setAsynchronous(true);
        }

        // The delay is truncated to milliseconds, so 500 microseconds becomes 0 and the task runs
        // on the next pass of the looper.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        /**
         * Volatile so that a dispose on one thread is seen by isDisposed() on another.
         */
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void dispose() {
            // Removes only this runnable's pending message; a run already in progress is not
            // stopped.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public final void run() {
            try {
                task.run();
            } catch (Throwable ex) {
                // Task exceptions go to RxJavaPlugins.onError instead of propagating into the Looper.
                RxJavaPlugins.onError(ex);
            }
        }
    }

    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                // A disposed worker schedules nothing and returns Disposable.disposed().
                return Disposable.disposed();
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            // Tagging the message with the worker lets dispose() drop all of this worker's messages in
            // one call.
            message.obj = this;

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposable.disposed();
            }

            return scheduled;
        }

        @Override
        public final boolean isDisposed() {
            return disposed;
        }

        @Override
        public final void dispose() {
            // The flag is set before removal, so a racing schedule() either sees it on its second check
            // or has already queued a message that is removed here.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }
    }
}
