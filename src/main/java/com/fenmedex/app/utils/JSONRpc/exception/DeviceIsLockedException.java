/*
 * Signals a locked device, whose message is the text of one fixed string resource.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.utils.http.exception.HttpException;
import com.fenmedex.neutral.R;

public class DeviceIsLockedException extends HttpException {
    @Override
    public final String getMessage() {
        return getString(R.string.json_rpc_exception_dev_is_locked);
    }
}
