/*
 * Returns the shared main-looper HandlerScheduler, which AndroidSchedulers uses to set
 * MAIN_THREAD.
 */
package rx.scheduler;

import java.util.concurrent.Callable;

/**
 * 返回主线程
 *
 */

public final class MainThreadCallable implements Callable {
    @Override
    public final Object call() {
        return AndroidSchedulers.MainHolder.SCHEDULER;
    }
}
