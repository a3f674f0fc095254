/*
 * Mutable bean for one JSON-RPC message with a getter and setter per field, the shape a JSON
 * mapper reads and fills; jsonrpc starts as 2.0 while id, method and params start null.
 */
package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A JSON-RPC 2.0 request or, without an id, a notification, as sent and received over the
 * WebSocket.
 */
public final class RpcRequest {

    private String jsonrpc = "2.0";
    /**
     * Stays null for a notification.
     */
    private String id;
    private String method;
    private JsonNode params;

    public String getJsonrpc() {
        return jsonrpc;
    }

    public void setJsonrpc(String jsonrpc) {
        this.jsonrpc = jsonrpc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public JsonNode getParams() {
        return params;
    }

    public void setParams(JsonNode params) {
        this.params = params;
    }
}
