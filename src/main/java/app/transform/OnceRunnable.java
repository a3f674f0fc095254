/*
 * Base disposable whose subclass cleanup hook onDispose runs at most once, on the Android main
 * thread, either inline or posted.
 */
package app.transform;

import android.os.Looper;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.scheduler.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;


public abstract class OnceRunnable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    // Runs onDispose once, on the main thread.
    @Override
    public final void dispose() {
        // compareAndSet admits only the first caller, so isDisposed turns true at once, possibly
        // before onDispose has run.
        if (disposed.compareAndSet(false, true)) {
            boolean isMainThread;
            try {
                isMainThread = Looper.myLooper() == Looper.getMainLooper();
            } catch (Throwable ex) {
                throw ExceptionHelper.wrapOrThrow(ex);
            }
            if (isMainThread) {
                onDispose();
            } else {
                // Posted through the main-thread scheduler, so dispose returns before cleanup
                // runs.
                AndroidSchedulers.mainThread()
                        .scheduleDirect(this::onDispose);
            }
        }
    }

    public abstract void onDispose();
}
