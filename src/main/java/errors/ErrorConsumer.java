/*
 * Implements RxJava's Consumer for errors. When one is passed to subscribe as the error callback,
 * the error is handled there and not routed to RxJava's global error handler.
 */
package errors;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error consumer for streams that have no screen to report to: the error is only printed. kind
 * names the call site; every kind does the same.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public final int kind;

    public ErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
