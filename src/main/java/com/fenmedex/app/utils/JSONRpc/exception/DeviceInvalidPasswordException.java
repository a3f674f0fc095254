/*
 * Signals a wrong device password; getMessage is final, so the message always comes from this
 * string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class DeviceInvalidPasswordException extends HttpException {

    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_dev_passwd_error);
    }
}
