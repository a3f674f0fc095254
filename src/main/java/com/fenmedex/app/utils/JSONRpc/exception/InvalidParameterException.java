/*
 * Signals an invalid parameter, reporting the text of one fixed string resource as its message.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class InvalidParameterException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_invalid_parameter);
    }
}
