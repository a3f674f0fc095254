package app.util;

import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.scheduler.AndroidSchedulers;

public final class AutoDisposeLifecycle {

    /**
     * Uses the library's default event correspondence; scopeOnEvent instead ends the scope at the
     * given event.
     */
    public static n1.e_2 scopeOnDestroy(androidx.lifecycle.j_2 owner) {
        androidx.lifecycle.k_2 lifecycle = owner.u();
        p1.a_2 events = autodispose2.androidx.lifecycle.a_2.c;

        return kb.a_2.A(new autodispose2.androidx.lifecycle.a_2(lifecycle, events));
    }

    public static n1.e_2 scopeOnEvent(androidx.lifecycle.j_2 owner, androidx.lifecycle.f_2.b_2 untilEvent) {
        androidx.lifecycle.k_2 lifecycle = owner.u();
        autodispose2.androidx.lifecycle.a_2.b_2 events = new autodispose2.androidx.lifecycle.a_2.b_2(untilEvent);

        return kb.a_2.A(new autodispose2.androidx.lifecycle.a_2(lifecycle, events));
    }

    public static final class IoSchedulerTransformer<T> implements SingleTransformer<T, T>, ObservableTransformer<T, T> {

        /**
         * Both stream shapes subscribe on Schedulers.io() and deliver on AndroidSchedulers.mainThread(), applied in the same
         * order.
         */
        @Override
        public final ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).y(AndroidSchedulers.mainThread());
        }

        @Override
        public final SingleSource<T> apply(Single<T> upstream) {
            Scheduler ioScheduler = Schedulers.io();
            Objects.requireNonNull(ioScheduler, "scheduler is null");

            Single subscribed = upstream.subscribeOn(ioScheduler);

            Scheduler mainThread = AndroidSchedulers.mainThread();

            return subscribed.observeOn(mainThread);
        }
    }
}
