/*
 * Signals a parse error; getMessage cannot be overridden and returns a fixed string resource's
 * text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class ParseErrorException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_parse_error);
    }
}
