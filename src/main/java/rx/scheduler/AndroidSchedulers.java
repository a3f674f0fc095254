/*
 * Provides a main-thread RxJava scheduler. The static block resolves MAIN_THREAD once through
 * MainThreadCallable, which reads MainHolder.SCHEDULER. That holder builds a HandlerScheduler on
 * the main looper using createHandlerScheduler. Loading this class therefore first initializes
 * MainHolder and creates the main Handler.
 */
package rx.scheduler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;
import io.reactivex.rxjava3.core.Scheduler;


public final class AndroidSchedulers {

    public static final Scheduler MAIN_THREAD;

    static {
        // Any failure here, including a null scheduler, is thrown from the static initializer
        // through ExceptionHelper.wrapOrThrow, so AndroidSchedulers fails to load.
        MainThreadCallable callable = new MainThreadCallable();
        Scheduler scheduler;
        try {
            scheduler = (Scheduler) Objects.requireNonNull(callable.call(), "Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        MAIN_THREAD = scheduler;
    }

    /**
     * Returns the scheduler cached during class loading; later calls create nothing new.
     */
    public static Scheduler mainThread() {
        if (MAIN_THREAD != null) return MAIN_THREAD;
        else throw new NullPointerException("scheduler == null");
    }

    @SuppressLint("NewApi")
    public static HandlerScheduler createHandlerScheduler(Looper looper) {
        // Stays true on LOLLIPOP_MR1 and later with no probe; only older platforms test the
        // method.
        boolean async = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Probe on older platforms whether a message can be marked asynchronous
            Message message = Message.obtain();
            try {
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            // The probe message is never sent, so it goes back to the message pool.
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    /**
     * A holder class, so the main-looper scheduler is built only when SCHEDULER is first read,
     * here through MainThreadCallable.
     */
    public static final class MainHolder {
        public static final HandlerScheduler SCHEDULER = createHandlerScheduler(Looper.getMainLooper());
    }
}
