/*
 * Routes one incoming JSON text frame to a local handler. A frame with no "method" key is a
 * response: its id finds a callback in pendingCallbacks, which is removed and then given the
 * result or the error. A frame with a method but no id is a notification for notificationHandlers;
 * with an id it is a request, handed to the matching requestHandlers entry with an RpcResponder
 * that sends the reply over webSocketClient.
 */
package com.fenmedex.app.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.function.Consumer;

import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rpc.RpcCallback;

public final class RpcClient {

    public static final Logger logger = LoggerFactory.getLogger(RpcClient.class);

    public final WebSocketClient webSocketClient;

    /**
     * Null properties are left out when writing, so a success reply carries no error key and an
     * error reply carries no result key.
     */
    public final ObjectMapper mapper = new ObjectMapper()
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ConcurrentHashMap<String, Consumer> notificationHandlers = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<String, BiConsumer<JsonNode, RpcCallback>> requestHandlers = new ConcurrentHashMap<>();

    /**
     * Keyed by request id; a callback is removed the first time a response with its id arrives.
     */
    public final ConcurrentHashMap<String, RpcCallback> pendingCallbacks = new ConcurrentHashMap<>();

    public RpcClient(String location, Duration pingInterval) {
        this.webSocketClient = new WebSocketClient(location, pingInterval);
    }

    public static void handleMessage(RpcClient rpcClient, String message) throws IOException {
        var messageNode = rpcClient.mapper.readTree(message);
        // Only an absent key yields null here; a frame with "method": null gives a NullNode and
        // goes to the request branch.
        if (messageNode.get("method") == null) {
            var rpcResponse = rpcClient.mapper.treeToValue(messageNode, RpcResponse.class);

            String requestId = rpcResponse.getId();
            JsonNode result = rpcResponse.getResult();
            RpcResponse.Error error = rpcResponse.getError();

            var callback = rpcClient.pendingCallbacks.get(requestId);

            // Responses with an unknown id, or a second response for an id already answered, are
            // dropped without notice.
            if (callback != null) {
                rpcClient.pendingCallbacks.remove(requestId);

                if (error == null) {
                    callback.onResult(result);
                } else {
                    callback.onError(error.getCode(), error.getMessage());
                }
            }

        } else {
            var request = rpcClient.mapper.treeToValue(messageNode, RpcRequest.class);

            // Notifications get no reply, and one whose method has no registered handler is
            // silently ignored.
            if (request.getId() == null) {
                String method = request.getMethod();
                JsonNode params = request.getParams();

                Consumer notificationHandler = rpcClient.notificationHandlers.get(method);
                if (notificationHandler != null) {
                    notificationHandler.accept(params);
                }
            } else {
                String requestId = request.getId();
                String method = request.getMethod();
                JsonNode params = request.getParams();

                var requestHandler = rpcClient.requestHandlers.get(method);

                var rpcCallback = new RpcResponder(rpcClient, requestId);
                if (requestHandler == null) {
                    // -32601 is the JSON-RPC "method not found" code, sent under the request's own
                    // id so the reply matches the caller's request.
                    rpcCallback.onError(-32601, "方法不存在");
                } else {
                    requestHandler.accept(params, rpcCallback);
                }
            }
        }
    }
}
