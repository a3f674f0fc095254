/*
 * Signals that a user does not exist, its message taken from a single string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class UserNotExistException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_user_not_existed);
    }
}
