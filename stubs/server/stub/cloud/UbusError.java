package stub.cloud;

/**
 * A failed call of the cloud stand-in. A JSON-RPC level error (bad request, unknown object or
 * method, no session) goes out as the response's "error" member; any other error goes out as the
 * "code" of the result, the way the app's JsonRpcErrorMapper reads both.
 */
final class UbusError extends RuntimeException {

    // JSON-RPC level codes.
    static final int PARSE_ERROR = -32700;
    static final int INVALID_REQUEST = -32600;
    static final int METHOD_NOT_FOUND = -32601;
    static final int INVALID_PARAMS = -32602;
    static final int OBJECT_NOT_FOUND = -32000;
    static final int SESSION_NOT_FOUND = -32001;
    static final int ACCESS_DENIED = -32002;

    // Result codes of the services.
    static final int DEVICE_PARAM_ERROR = 500;
    static final int DEVICE_OFFLINE = 501;
    static final int DEVICE_BAD_PASSWORD = 502;
    static final int DEVICE_EXISTS = 503;
    static final int USER_EXISTS = 600;
    static final int USER_NOT_FOUND = 601;
    static final int USER_BAD_PASSWORD = 602;
    static final int PIN_SEND_FAILED = 603;
    static final int PIN_EXPIRED = 604;
    static final int PIN_WRONG = 605;

    final int code;

    UbusError(int code, String message) {
        super(message);
        this.code = code;
    }

    boolean isRpcLevel() {
        return code <= -32000;
    }
}
