package rx.scheduler;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.h_2;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.Objects;

import rc.r_2;

public final class AndroidSchedulers {

    public static final r_2 MAIN_THREAD;

    static {
        // Any failure here, including a null scheduler, is thrown from the static initializer
        // through ExceptionHelper.c, so AndroidSchedulers fails to load.
        MainThreadCallable callable = new MainThreadCallable();
        r_2 scheduler;
        try {
            scheduler = (r_2) Objects.requireNonNull(callable.call(), "Scheduler Callable returned null");
        } catch (Throwable ex) {
            throw ExceptionHelper.c(ex);
        }
        MAIN_THREAD = scheduler;
    }

    public static r_2 mainThread() {
        if (MAIN_THREAD != null) return MAIN_THREAD;
        else throw new NullPointerException("scheduler == null");
    }

    @SuppressLint("NewApi")
    public static HandlerScheduler createHandlerScheduler(Looper looper) {
        boolean async = true;
        // From API 22 on the flag stays true without probing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Probe on older platforms whether a message can be marked asynchronous
            Message message = Message.obtain();
            try {
                h_2.b(message);
            } catch (NoSuchMethodError e) {
                // Without the method, every task of this scheduler is sent as an ordinary message.
                async = false;
            }
            // The probe message is never sent; it goes back to the pool on both paths.
            message.recycle();
        }

        return new HandlerScheduler(new Handler(looper), async);
    }

    public static final class MainHolder {
        /**
         * The static block of AndroidSchedulers reads this field, so the main-looper scheduler is
         * built when that class loads.
         */
        public static final HandlerScheduler SCHEDULER = createHandlerScheduler(Looper.getMainLooper());
    }
}
