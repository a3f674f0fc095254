/*
 * Implemented by callers of the web socket RPC; the two methods separate a successful reply from a
 * failed one.
 */
package rpc;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Receives the outcome of one JSON-RPC call over the web socket: its result, or its error code and
 * message.
 */
public interface RpcCallback {

    void onResult(JsonNode result);

    void onError(int code, String message);
}
