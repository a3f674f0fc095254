/*
 * Adapts a MaybeEmitter onto whichever MaybeSubject the subclass returns at the moment of each
 * signal. subject() is read afresh on every call, and a null result turns each signal into a
 * no-op.
 */
package wechat;

import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.subjects.MaybeSubject;

/**
 * Hands WeChat's response, as the entry activity reports it, to the request that is waiting for it:
 * the subject subject() returns at that moment. With no request waiting, the response is dropped.
 */
public abstract class SubjectEmitter<T> implements MaybeEmitter<T> {

    public abstract MaybeSubject<T> subject();

    @Override
    public void onSuccess(T value) {
        // A MaybeSubject acts only on its first terminal signal, so a second response for the same
        // subject has no effect.
        MaybeSubject<T> subject = subject();
        if (subject != null) {
            subject.onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable error) {
        // Delegates so the null check lives in one place; the boolean result is discarded.
        tryOnError(error);
    }

    @Override
    public void onComplete() {
        MaybeSubject<T> subject = subject();
        if (subject != null) {
            subject.onComplete();
        }
    }

    @Override
    public void setDisposable(Disposable disposable) {
    }

    @Override
    public void setCancellable(Cancellable cancellable) {
    }

    /** Disposed when no request waits, or the waiting one has no subscriber left. */
    @Override
    public boolean isDisposed() {
        MaybeSubject<T> subject = subject();
        return subject == null || !subject.hasObservers();
    }

    @Override
    public boolean tryOnError(Throwable error) {
        MaybeSubject<T> subject = subject();
        if (subject == null) {
            // false means the error reached no subject at all.
            return false;
        }
        subject.onError(error);
        return true;
    }
}
