/*
 * Signals an internal error; its message comes from a fixed string resource via the inherited
 * getString.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class InternalErrorException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_internal_error);
    }
}
