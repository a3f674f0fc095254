/*
 * Base for observers that take one upstream handle and can be disposed, keeping that handle in one
 * atomic reference. onSubscribe stores the first handle; a second handle is disposed at once and,
 * unless the observer was already disposed, reported as a protocol violation. dispose and
 * isDisposed both go through DisposableHelper and its DISPOSED marker.
 */
package rx.subscriber;

import io.reactivex.rxjava3.exceptions.ProtocolViolationException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import error.ErrorReporter;

import api.ApiResponse;

import disposable.DisposableHelper;

import observer.SubscribeAware;

public abstract class AbstractDisposableObserver implements SubscribeAware, ApiResponse {
    public final AtomicReference<ApiResponse> disposableRef = new AtomicReference<ApiResponse>();

    @Override
    public final void onSubscribe(ApiResponse subscription) {
        AtomicReference<ApiResponse> atom = disposableRef;
        Class cls = getClass();
        int success = 1;
        Objects.requireNonNull(subscription, "next is null");
        // Loops only while the compare-and-set fails yet the slot reads null. Any non-null slot,
        // whether a handle or DISPOSED, ends the loop with success 0.
        while (true) {
            if (atom.compareAndSet(null, subscription)) {
                break;
            } else if (atom.get() != null) {
                success = 0;
                break;
            }
        }
        if (success == 0) {
            subscription.dispose();
            // A slot that already holds DISPOSED means the observer was disposed before
            // subscribing, so the extra handle is dropped without a report.
            if (atom.get() != DisposableHelper.DISPOSED) {
                StringBuilder b = new StringBuilder("It is not allowed to subscribe with a(n) ");
                String name = cls.getName();
                b.append(name);
                b.append(" multiple times. Please create a fresh instance of ");
                b.append(name);
                b.append(" and subscribe that to the target source instead.");
                String message = b.toString();
                ProtocolViolationException error = new ProtocolViolationException(message);
                ErrorReporter.report(error);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        AtomicReference<ApiResponse> atom = disposableRef;
        return atom.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        AtomicReference<ApiResponse> atom = disposableRef;
        DisposableHelper.dispose(atom);
    }
}
