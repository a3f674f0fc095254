/*
 * Operator that maps a source's single success value to an Optional: a present value is emitted as
 * success, an empty one turns into completion. Subscribing wraps the downstream observer in
 * MapOptionalObserver, which forwards errors and completion unchanged and serves as the
 * downstream's disposable by delegating to the upstream it received.
 */
package rx.operators;

import j$.util.Optional;

import java.util.Objects;

import app.callback.DeviceRequestHandler;

import helper.ViewFinder;

import internal.DisposedState;

import reactive.ApiCall;
import reactive.ResultObserver;

import disposable.ApiResponse;

import function.ValueConsumer;

import sources.ObservableResult;

public final class MapOptionalObservable<T, R> extends ApiCall<R> {

    public final ApiCall<T> source;
    public final ValueConsumer<? super T, Optional<? extends R>> mapper;

    /**
     * Takes concrete source and mapper types, which the fields hold under their general types.
     */
    public MapOptionalObservable(ObservableResult source,
                                 DeviceRequestHandler mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(ResultObserver<? super R> observer) {
        source.subscribe(new MapOptionalObserver<T, R>(observer, mapper));
    }

    public static final class MapOptionalObserver<T, R> implements ResultObserver<T>, ApiResponse {
        public final ResultObserver<? super R> downstream;
        public final ValueConsumer<? super T, Optional<? extends R>> mapper;
        public ApiResponse upstream;

        public MapOptionalObserver(ResultObserver<? super R> actual, ValueConsumer<? super T, Optional<? extends R>> mapper) {
            this.downstream = actual;
            this.mapper = mapper;
        }

        @Override
        public void onSubscribe(ApiResponse d) {
            // The upstream is stored, and this wrapper passed downstream, only when
            // DisposedState.validate accepts the new one.
            if (DisposedState.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            ResultObserver<? super R> observer = downstream;

            Optional<? extends R> optional;

            try {
                // A null Optional from the mapper becomes a NullPointerException, sent downstream
                // as an error like any other mapper throw, after ViewFinder.throwIfFatal has seen
                // it.
                optional = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null item");
            } catch (Throwable ex) {
                ViewFinder.throwIfFatal(ex);
                observer.onError(ex);
                return;
            }

            if (optional.isPresent()) {
                observer.onSuccess(optional.get());
            } else {
                observer.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public boolean isDisposed() {
            // upstream is null until onSubscribe runs, so this and dispose need a prior
            // subscription.
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            ApiResponse d = upstream;
            // Swapping in the DISPOSED marker first makes later isDisposed calls answer from the
            // marker.
            upstream = DisposedState.DISPOSED;
            d.dispose();
        }
    }
}
