/*
 * Signals an invalid request; the final getMessage returns text from a single string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class InvalidRequestException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_invalid_request);
    }
}
