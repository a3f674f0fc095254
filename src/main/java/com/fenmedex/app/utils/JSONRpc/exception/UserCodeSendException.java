/*
 * Signals a failure to send a user code, with the message read from a string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UserCodeSendException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_user_code_send);
    }
}
