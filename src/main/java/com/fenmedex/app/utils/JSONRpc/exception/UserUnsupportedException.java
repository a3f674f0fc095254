/*
 * Signals an unsupported user operation; getMessage is final and always returns this fixed string
 * resource's text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UserUnsupportedException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_user_unsupported_operation);
    }
}
