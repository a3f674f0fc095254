/*
 * Signals a missing session, with its final getMessage returning a single string resource's text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class SessionNotFoundException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_session_not_found);
    }
}
