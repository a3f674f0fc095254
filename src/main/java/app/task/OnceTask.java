package app.task;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiResponse;
import rx.scheduler.AndroidSchedulers;

/**
 * isStarted turns true as soon as start wins, which may be before a scheduled execute has run.
 */
public abstract class OnceTask implements ApiResponse {
    public final AtomicBoolean started = new AtomicBoolean();

    @Override
    public final boolean isStarted() {
        return started.get();
    }

    // Runs execute() once, always on the main thread
    @Override
    public final void start() {
        // compareAndSet lets exactly one caller through, even across threads. Every later start
        // call does nothing.
        if (started.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                execute();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::execute);
            }
        }
    }

    public abstract void execute();
}
