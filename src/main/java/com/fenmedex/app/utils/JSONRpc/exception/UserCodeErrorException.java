/*
 * Signals a wrong user code; the final getMessage returns text from one fixed string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UserCodeErrorException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_user_code_error);
    }
}
