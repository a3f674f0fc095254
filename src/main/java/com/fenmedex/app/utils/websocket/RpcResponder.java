/*
 * Reply channel for one incoming RPC request: both methods build an RpcResponse carrying the
 * stored request id, turn it into JSON with the client's mapper, and send the text over the
 * client's WebSocket.
 */
package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

import rpc.RpcCallback;

public final class RpcResponder implements RpcCallback {

    public final RpcClient rpcClient;

    public final String requestId;

    public RpcResponder(RpcClient rpcClient, String requestId) {
        this.rpcClient = rpcClient;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(JsonNode result) {
        var response = new RpcResponse();
        response.setId(this.requestId);

        response.setResult(result);

        // Because the mapper skips nulls, the sent object has id and result but no error field.
        var message = this.rpcClient.mapper.valueToTree(response);

        rpcClient.webSocketClient.send(message.toString());
    }

    @Override
    public final void onError(int code, String message) {
        var error = new RpcResponse.Error();
        error.setCode(code);
        error.setMessage(message);

        var response = new RpcResponse();
        response.setId(this.requestId);
        response.setError(error);

        var messagePayload = this.rpcClient.mapper.valueToTree(response);

        rpcClient.webSocketClient.send(messagePayload.toString());
    }
}
