/*
 * Signals a method that was not found, its message taken from a fixed string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class MethodNotFoundException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_method_not_found);
    }
}
