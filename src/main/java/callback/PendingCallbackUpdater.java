/*
 * A remapping function tied to one pending request: apply always reports TIMEOUT_CODE with a
 * timeout message to the callback it is given, then always returns null.
 */
package callback;

import java.util.function.BiFunction;

import rpc.RpcCallback;

/**
 * Ends a JSON-RPC request that got no reply in time: the waiting callback is told of the timeout
 * and dropped from the pending requests (returning null removes the entry).
 */
public final class PendingCallbackUpdater implements BiFunction<String, RpcCallback, RpcCallback> {

    /** JSON-RPC server error code used for a request that timed out. */
    public static final int TIMEOUT_CODE = -32000;

    public final String key;

    public PendingCallbackUpdater(String key) {
        this.key = key;
    }

    @Override
    public final RpcCallback apply(String id, RpcCallback callback) {
        // callback must be non-null, because onError is called on it without a check.
        callback.onError(TIMEOUT_CODE, "请求超时");
        return null;
    }
}
