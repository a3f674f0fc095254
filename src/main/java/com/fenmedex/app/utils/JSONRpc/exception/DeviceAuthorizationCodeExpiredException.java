/*
 * Signals an expired device authorization code, reporting it through a fixed string resource that
 * subclasses cannot override.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class DeviceAuthorizationCodeExpiredException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_dev_authorization_code_expired);
    }
}
