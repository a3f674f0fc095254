package app.task;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * isDisposed turns true as soon as dispose wins, which may be before a scheduled execute has run.
 */
public abstract class OnceTask implements Disposable {
    public final AtomicBoolean started = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return started.get();
    }

    // Runs execute() once, always on the main thread
    @Override
    public final void dispose() {
        // compareAndSet lets exactly one caller through, even across threads. Every later dispose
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
