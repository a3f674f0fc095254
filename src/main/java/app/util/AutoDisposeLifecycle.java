/*
 * Helpers that bind RxJava subscriptions to an Android lifecycle and move work off the main
 * thread. The two converters are passed to as(...) so a stream is disposed at a lifecycle event.
 * IoSchedulerTransformer is passed to compose(...) so upstream work runs on the io scheduler and
 * results arrive on the main thread.
 */
package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import rx.scheduler.AndroidSchedulers;

public final class AutoDisposeLifecycle {

    /**
     * With no explicit event, AutoDispose picks the event that matches the state at subscribe
     * time; for example, subscribing in onStart disposes at onStop.
     */
    public static <T> AutoDisposeConverter<T> scopeOnDestroy(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    /**
     * Disposes once the owner reaches untilEvent, whatever state it was in at subscribe time.
     */
    public static <T> AutoDisposeConverter<T> scopeOnEvent(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, untilEvent));
    }

    public static final class IoSchedulerTransformer<T> implements SingleTransformer<T, T>, ObservableTransformer<T, T> {

        /**
         * Both stream shapes subscribe on the io scheduler and deliver on the main thread, applied
         * in the same order.
         */
        @Override
        public final ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public final SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
