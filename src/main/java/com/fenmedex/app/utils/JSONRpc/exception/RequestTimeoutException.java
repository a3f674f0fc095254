/*
 * Signals a request timeout, reporting the text of a fixed string resource as its message.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class RequestTimeoutException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_req_timeout);
    }
}
