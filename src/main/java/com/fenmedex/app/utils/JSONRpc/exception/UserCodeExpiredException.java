/*
 * Signals an expired user code, reporting the text of a fixed string resource as its message.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UserCodeExpiredException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_user_code_expired);
    }
}
