/*
 * Signals that a device already exists, with its message read from a fixed string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class DeviceExistException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_dev_existed);
    }

}
