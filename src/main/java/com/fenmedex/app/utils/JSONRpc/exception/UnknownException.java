/*
 * Signals an unknown error carrying the integer code it was built with.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UnknownException extends HttpException {

    public final int errorCode;

    public UnknownException(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public final String getMessage() {
        // Passes the code as a format argument, so the message text can include the number.
        return this.context.getString(R.string.json_rpc_exception_unknown_error, errorCode);
    }
}
