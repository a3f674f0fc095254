/*
 * Identity mapping function for RxJava: apply returns the very Single it receives, so the operator
 * that uses it subscribes to that same request itself.
 */
package callbacks;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

/**
 * Hands each polled request on as the source to subscribe to, so the polls run one after the
 * other.
 */
public final class PollingFunction implements Function<Single<Object>, SingleSource<Object>> {
    public final int kind;

    public PollingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final SingleSource<Object> apply(Single<Object> request) {
        return request;
    }
}
