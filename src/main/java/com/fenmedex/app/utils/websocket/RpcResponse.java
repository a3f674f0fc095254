/*
 * Mutable bean for a JSON-RPC reply, with a getter and setter per field for a JSON mapper; the
 * nested Error carries the numeric code and message of a failed call.
 */
package com.fenmedex.app.utils.websocket;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A JSON-RPC 2.0 response: the id of the request it answers and either a result or an error.
 */
public final class RpcResponse {

    /**
     * Static, so a mapper can create it without an enclosing RpcResponse when filling the error
     * field.
     */
    public static final class Error {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private String jsonrpc = "2.0";
    private String id;
    /**
     * result and error both start null, and nothing here stops both being set.
     */
    private JsonNode result;
    private Error error;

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

    public JsonNode getResult() {
        return result;
    }

    public void setResult(JsonNode result) {
        this.result = result;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }
}
